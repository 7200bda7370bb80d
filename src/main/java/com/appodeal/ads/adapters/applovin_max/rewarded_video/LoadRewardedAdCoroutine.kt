/*
 * Waits for MaxMediation initialization with the adapter's mediation configs, then asks the
 * rewarded ad to load, always in that order.
 */
package com.appodeal.ads.adapters.applovin_max.rewarded_video

import com.applovin.mediation.ads.MaxRewardedAd
import com.appodeal.ads.adapters.applovin_max.MaxRewardedAdapter
import com.appodeal.ads.adapters.applovin_max.mediation.MaxMediation

suspend fun loadRewardedAd(rewardedAd: MaxRewardedAd, adapter: MaxRewardedAdapter) {
    MaxMediation.awaitInitialization(rewardedAd, adapter.mediationConfigs)
    rewardedAd.loadAd()
}
