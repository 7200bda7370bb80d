// Stand-in for the Appodeal AppLovin MAX rewarded adapter (declaration level).
package com.appodeal.ads.adapters.applovin_max

class MaxRewardedAdapter {
    val mediationConfigs: Any? = null
}
