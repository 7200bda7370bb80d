// Stand-in for an Appodeal ads SDK internal: the native-ad impression tracker (declaration level).
package com.appodeal.ads;

import com.appodeal.ads.nativead.NativeAdView;

import java.util.Collection;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class e3 {

    public Function0<Unit> d;
    public Function0<Unit> g;
    public boolean h;

    public static boolean d(Collection<?> items) {
        return false;
    }

    public static void b(Object adType, NativeAdView view, Map<?, ?> views) {
    }
}
