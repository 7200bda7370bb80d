// Stand-in for the Appodeal AppLovin MAX adapter's listener base (declaration level).
package com.appodeal.ads.adapters.applovin_max

import com.appodeal.ads.unified.UnifiedAdCallback

open class MaxAdListenerBase(callback: UnifiedAdCallback, adUnitId: String, placement: String)
