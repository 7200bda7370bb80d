// Declaration-level stand-in for an obfuscated Appodeal SDK service config (sentry), used by library-only code.
package com.appodeal.ads.networking;

public class e_2 {
    public e_2(String dsn, String environment, boolean collectThreads, boolean eventTracking,
            boolean attachViewHierarchy, String breadcrumbs, int maxBreadcrumbs, long timeout) {
    }
}
