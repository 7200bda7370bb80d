// Stand-in for the AppLovin MAX rewarded ad listener (declaration level).
package com.applovin.mediation;

public interface MaxRewardedAdListener {

    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
