// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {

    public static void b(BiddingBaseManager manager, String token) {
    }

    public static void c(BiddingBaseManager manager, BiddingSignals signals) {
    }

}
