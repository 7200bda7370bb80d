// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.vungle.ads.internal;

public class z0_2 {

    public static void d(com.vungle.ads.d1_2 target, com.vungle.ads.p3_2 error) {
    }

}
