// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.vungle.ads;

public class q1_2 {

    public static void b(w1_2 target, p3_2 error) {
    }

}
