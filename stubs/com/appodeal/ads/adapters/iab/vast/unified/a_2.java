// Declaration-level stand-in for an obfuscated IAB VAST adapter listener bundled in the Appodeal SDK, used by library-only code.
package com.appodeal.ads.adapters.iab.vast.unified;

import com.appodeal.ads.unified.UnifiedAdCallback;

public class a_2 {
    public UnifiedAdCallback a;
}
