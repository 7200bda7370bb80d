// Stand-in for the Appodeal ads SDK app-wall native ad view.
package com.appodeal.ads.nativead;

import android.content.Context;

public class NativeAdViewAppWall extends NativeAdView {

    public NativeAdViewAppWall(Context context) {
        super(context);
    }
}
