// Declaration-level stand-in for an obfuscated Appodeal SDK Amazon loader lambda, used by library-only code.
package com.appodeal.ads.adapters.applovin_max.mediation.amazon;

import com.amazon.device.ads.DTBAdSize;

public class d_2 {
    public d_2(DTBAdSize adSize, Object continuation) {
    }
}
