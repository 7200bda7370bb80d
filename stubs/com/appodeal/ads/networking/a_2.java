// Declaration-level stand-in for an obfuscated Appodeal SDK service config (adjust), used by library-only code.
package com.appodeal.ads.networking;

import java.util.Map;

public class a_2 {
    public a_2(String appToken, String environment, Map<String, String> events, boolean eventTracking,
            boolean revenueTracking, long timeout, String mode) {
    }
}
