// Declaration-level stand-in for an obfuscated Appodeal SDK service config (appsflyer), used by library-only code.
package com.appodeal.ads.networking;

import java.util.List;

public class b_2 {
    public b_2(String devKey, String appId, String adId, List<String> conversionKeys, boolean eventTracking,
            boolean revenueTracking, long timeout, String mode) {
    }
}
