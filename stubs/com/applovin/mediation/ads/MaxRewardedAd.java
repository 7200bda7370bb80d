// Stand-in for the AppLovin MAX rewarded ad (declaration level: loads nothing).
package com.applovin.mediation.ads;

public class MaxRewardedAd {

    public void loadAd() {
    }
}
