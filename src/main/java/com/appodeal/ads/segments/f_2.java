/*
 * Reads and writes the ad and watermark flags in the private "myPref" preferences; both default to
 * true, meaning shown, until false is stored.
 */
package com.appodeal.ads.segments;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Entitlement flags kept in the "myPref" preferences: whether ads are shown and whether the
 * watermark is still on. b holds the SharedPreferences and c its editor.
 */
public final class f_2 {
    public final Object b;
    public final Object c;

    public f_2(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        this.b = prefs;
        // One editor is kept for the object's whole life and reused by every write.
        this.c = prefs.edit();
    }

    public final boolean b() {
        return ((SharedPreferences) b).getBoolean("isShowAds", true);
    }

    /**
     * True once both products are owned, so nothing is left to offer.
     */
    public final boolean c() {
        return !b() && !d();
    }

    public final boolean d() {
        return ((SharedPreferences) b).getBoolean("isShowWatermark", true);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is discarded.
     */
    public final void setWatermarkEnabled(boolean enabled) {
        ((SharedPreferences.Editor) c).putBoolean("isShowWatermark", enabled);
        ((SharedPreferences.Editor) c).commit();
    }

    public final boolean isWatermarkRemoved() {
        return !d();
    }
}
