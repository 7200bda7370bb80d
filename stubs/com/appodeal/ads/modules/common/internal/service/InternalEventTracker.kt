// Stand-in for the Appodeal ads SDK internal event tracker (declaration level).
package com.appodeal.ads.modules.common.internal.service

interface InternalEventTracker {
    val isInternalEventTrackingEnabled: Boolean
}
