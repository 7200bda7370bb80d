// Declaration-level stand-in for an obfuscated Appodeal SDK service config (firebase), used by library-only code.
package com.appodeal.ads.networking;

import java.util.List;

public class d_2 {
    public d_2(List<String> configKeys, Long expiration, boolean eventTracking, boolean revenueTracking,
            boolean internalEventTracking, String revenueKey, long timeout, String mode) {
    }
}
