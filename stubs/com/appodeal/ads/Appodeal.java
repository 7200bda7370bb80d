// Stand-in for the Appodeal ads SDK entry point: no ad ever loads.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;

    private static int initializedTypes;
    private static int bannerViewId;
    private static InterstitialCallbacks interstitialCallbacks;

    private Appodeal() {
    }

    public static void initialize(Context context, String appKey, int adTypes) {
        initializedTypes |= adTypes;
    }

    /**
     * Always reports success with no errors on the main looper; no network is contacted.
     */
    public static void initialize(Context context, String appKey, int adTypes, final ApdInitializationCallback callback) {
        initialize(context, appKey, adTypes);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitializationFinished(Collections.emptyList());
            }
        });
    }

    public static boolean isInitialized(int adType) {
        return adType != 0 && (initializedTypes & adType) == adType;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static boolean show(Activity activity, int adType) {
        return false;
    }

    public static void hide(Activity activity, int adType) {
    }

    public static boolean isLoaded(int adType) {
        return false;
    }

    /**
     * Kept but never called here; the SDK reports interstitial events through them.
     */
    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>();
    }

    public static String getFrameworkName() {
        return "";
    }

    public static String getEngineVersion() {
        return "";
    }

    public static long getSegmentId() {
        return 0L;
    }
}
