// Stand-in for the Appodeal ads SDK analytics interface (declaration level).
package com.appodeal.ads.analytics

import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.modules.common.internal.service.Service

interface SdkAnalytics {
    fun addServices(vararg service: Service<*>): SdkAnalytics
    fun setGeneralParamsProvider(params: () -> GeneralParams?): SdkAnalytics
    fun log(eventName: String, params: Map<String, Any?>)
    fun log(event: Event)
}
