// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.vungle.ads.internal.load;

public class j_2 {

    public static void b(j_2 target, a_2 result) {
    }

}
