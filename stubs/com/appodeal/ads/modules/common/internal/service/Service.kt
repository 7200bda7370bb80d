// Stand-in for the Appodeal ads SDK analytics service (declaration level).
package com.appodeal.ads.modules.common.internal.service

interface Service<T> {
    fun logEvent(eventName: String, params: Map<String, Any?>)
}
