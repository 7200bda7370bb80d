// Declaration-level stand-in for an obfuscated Appodeal SDK service config (facebook analytics), used by library-only code.
package com.appodeal.ads.networking;

public class c_2 {
    public c_2(boolean eventTracking, boolean revenueTracking, long timeout) {
    }
}
