// Declaration-level stand-in for an obfuscated Appodeal SDK services config, used by library-only code.
package com.appodeal.ads.networking;

public class f_2 {
    public f_2(b_2 appsflyer, a_2 adjust, c_2 facebookAnalytics, d_2 firebase, e_2 sentry) {
    }
}
