// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.vungle.ads;

public class p0_2 {

    public static void a(p0_2 target, p3_2 error) {
    }

}
