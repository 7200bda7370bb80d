// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.vungle.ads.internal.platform;

public class b_2 {

    public static void a(b_2 target, app.callback.ResultListener listener) {
    }

}
