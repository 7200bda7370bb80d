// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.vungle.ads.internal.ui;

public class o_2 {

    public static void b(o_2 target, android.webkit.WebView webView) {
    }

}
