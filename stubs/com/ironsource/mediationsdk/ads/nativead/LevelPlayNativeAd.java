// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {

    public static void b(LevelPlayNativeAd ad, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }

}
