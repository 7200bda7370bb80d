/*
 * Bridges MAX rewarded-ad events to the unified rewarded callback: shared ad events are handled by
 * MaxAdListenerBase, and a reward grant is reported as a finished ad.
 */
package com.appodeal.ads.adapters.applovin_max.rewarded_video

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.appodeal.ads.adapters.applovin_max.MaxAdListenerBase
import com.appodeal.ads.unified.UnifiedRewardedCallback

class RewardedAdListener(
    val callback: UnifiedRewardedCallback,
    adUnitId: String,
    placement: String
) : MaxAdListenerBase(callback, adUnitId, placement), MaxRewardedAdListener {

    /**
     * The reward's amount and type are not passed on; the grant only triggers onAdFinished, while
     * video start and completion report nothing.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        callback.onAdFinished()
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
        // no-op
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
        // no-op
    }
}
