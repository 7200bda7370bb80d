// Declaration-level stand-in for an obfuscated IAB click-listener interface bundled in the Appodeal SDK, used by library-only code.
package com.appodeal.ads.adapters.iab.utils;

public interface c_2 {
    void d(b_2 event);
}
