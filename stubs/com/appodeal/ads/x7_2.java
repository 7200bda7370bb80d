// Stand-in for an Appodeal ads SDK internal: the native-view ad type lookup (declaration level).
package com.appodeal.ads;

import com.appodeal.ads.nativead.NativeAdView;

public final class x7_2 {

    public static Object a(NativeAdView view) {
        return null;
    }
}
