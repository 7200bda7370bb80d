// Stand-in for the Appodeal ads SDK impression-level data (declaration level).
package com.appodeal.ads.modules.common.internal.adunit

import com.appodeal.ads.revenue.RevenuePrecision

class ImpressionLevelData(
    revenue: Double,
    precision: RevenuePrecision,
    currency: String?,
    ecpm: Double,
    adNetwork: String?
)
