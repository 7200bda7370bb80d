// Stand-in for the Appodeal ads SDK native ad view: registers nothing, holds no views.
package com.appodeal.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Does nothing here, whereas Appodeal's registerView binds the native ad to this view.
     */
    public void registerView(NativeAd nativeAd) {
    }

    public View getTitleView() {
        return null;
    }

    public View getDescriptionView() {
        return null;
    }

    public View getCallToActionView() {
        return null;
    }

    public View getIconView() {
        return null;
    }

    public View getMediaView() {
        return null;
    }

    public View getAdAttributionView() {
        return null;
    }
}
