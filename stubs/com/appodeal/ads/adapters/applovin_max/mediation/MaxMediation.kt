// Stand-in for the Appodeal AppLovin MAX mediation initialiser (declaration level: returns at once).
package com.appodeal.ads.adapters.applovin_max.mediation

import com.applovin.mediation.ads.MaxRewardedAd

object MaxMediation {
    suspend fun awaitInitialization(rewardedAd: MaxRewardedAd, configs: Any?) {
    }
}
