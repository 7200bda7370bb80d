// Stand-in for the Appodeal ads SDK analytics-network configs (declaration level).
package com.appodeal.ads.networking

/**
 * Parameters lack val, so every constructor discards its arguments and nothing is stored or
 * readable afterwards.
 */
class a_2(
    appToken: String,
    environment: String,
    events: Map<String, String>,
    eventTracking: Boolean,
    adRevenueTracking: Boolean,
    tmax: Long,
    mode: String
)

class b_2(
    devKey: String,
    appId: String,
    adId: String,
    conversionKeys: List<String>,
    eventTracking: Boolean,
    adRevenueTracking: Boolean,
    tmax: Long,
    mode: String
)

class c_2(eventTracking: Boolean, adRevenueTracking: Boolean, tmax: Long)

class d_2(
    configKeys: List<String>,
    expirationDuration: Long?,
    eventTracking: Boolean,
    adRevenueTracking: Boolean,
    internalEventTracking: Boolean,
    adRevenueKey: String,
    tmax: Long,
    mode: String
)

class e_2(
    sentryDsn: String,
    sentryEnvironment: String,
    collectThreads: Boolean,
    eventTracking: Boolean,
    attachViewHierarchy: Boolean,
    breadcrumbs: String,
    maxBreadcrumbs: Int,
    tmax: Long
)

class f_2(appsflyer: b_2?, adjust: a_2?, facebookAnalytics: c_2?, firebase: d_2?, sentry: e_2?)
