// Declaration-level stand-in for an obfuscated IAB click-event type bundled in the Appodeal SDK, used by library-only code.
package com.appodeal.ads.adapters.iab.utils;

public class b_2 {
}
