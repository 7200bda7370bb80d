// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.vungle.ads.internal.network;

public class l_2 {

    public static void b(l_2 target, String message) {
    }

}
