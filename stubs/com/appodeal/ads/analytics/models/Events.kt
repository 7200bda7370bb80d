// Stand-in for the Appodeal ads SDK analytics event models (declaration level; the sealed hierarchies are exhaustive).
package com.appodeal.ads.analytics.models

import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.revenue.RevenuePrecision

/**
 * Plain holders and sealed event hierarchies with no behaviour. Each constructor argument marked
 * val becomes a read-only property. Event.name gives an empty string for every event, because no
 * subclass overrides it. AdUnitsEvent and AdImpressionEvent pass their params object to the base
 * constructor, so it is read through the same property on each of their subclasses.
 */
class GeneralParams

class ShowResult(val code: String)

class AdUnitResult(val code: String)

class WaterfallType(val code: String)

sealed class WaterfallResult {
    class Loaded(val ecpm: Double) : WaterfallResult()
    object NoFill : WaterfallResult()
}

class AdUnitParams(
    val waterfallType: WaterfallType,
    val adType: AdType,
    val impressionId: String?,
    val mainId: String?,
    val adUnitId: String?,
    val adUnitName: String?,
    val ecpm: Double,
    val adNetwork: String?
)

class AdImpressionParams(
    val adType: AdType,
    val impressionId: String?,
    val mainId: String?,
    val placementId: String?,
    val adNetwork: String?,
    val adUnitId: String?,
    val adUnitName: String?,
    val ecpm: Double
)

sealed class Event {
    open val name: String
        get() = ""
}

sealed class PublicApiEvent : Event() {
    object SdkApiInitialized : PublicApiEvent()
    class SdkApiCache(val adType: AdType) : PublicApiEvent()
    class SdkApiCanShow(val adType: AdType, val result: ShowResult) : PublicApiEvent()
    class SdkApiHide(val adType: AdType) : PublicApiEvent()
    class SdkApiShow(val adType: AdType, val result: ShowResult) : PublicApiEvent()
    class SdkApiIsLoaded(val adType: AdType, val isLoaded: Boolean) : PublicApiEvent()
}

class AppEvent : Event()

sealed class MediationEvent : Event() {
    class WaterfallStart(val adType: AdType, val impressionId: String?, val mainId: String?) : MediationEvent()
    class WaterfallFinish(
        val adType: AdType,
        val impressionId: String?,
        val mainId: String?,
        val result: WaterfallResult
    ) : MediationEvent()
    class WaterfallCancel(
        val adType: AdType,
        val impressionId: String?,
        val mainId: String?,
        val result: WaterfallResult
    ) : MediationEvent()
    class WaterfallRoundStart(
        val waterfallType: WaterfallType,
        val adType: AdType,
        val impressionId: String?,
        val mainId: String?
    ) : MediationEvent()
    class WaterfallRoundFinish(
        val waterfallType: WaterfallType,
        val adType: AdType,
        val impressionId: String?,
        val mainId: String?,
        val result: WaterfallResult
    ) : MediationEvent()
}

sealed class AdUnitsEvent(val adUnitParams: AdUnitParams) : Event() {
    class AdUnitFinish(adUnitParams: AdUnitParams, val result: AdUnitResult) : AdUnitsEvent(adUnitParams)
    class AdUnitRevenue(
        adUnitParams: AdUnitParams,
        val revenue: Double,
        val precision: RevenuePrecision?,
        val currency: String?,
        val demandSource: String?
    ) : AdUnitsEvent(adUnitParams)
    class AdUnitStart(adUnitParams: AdUnitParams) : AdUnitsEvent(adUnitParams)
    class AdUnitExpired(adUnitParams: AdUnitParams) : AdUnitsEvent(adUnitParams)
}

sealed class AdImpressionEvent(val adImpressionParams: AdImpressionParams) : Event() {
    class AdShowFailed(
        adImpressionParams: AdImpressionParams,
        val networkError: String?,
        val appodealSdkError: String?
    ) : AdImpressionEvent(adImpressionParams)
    class AdClosed(adImpressionParams: AdImpressionParams) : AdImpressionEvent(adImpressionParams)
    class AdRewarded(adImpressionParams: AdImpressionParams) : AdImpressionEvent(adImpressionParams)
    class AdShown(adImpressionParams: AdImpressionParams) : AdImpressionEvent(adImpressionParams)
    class AdViewRender(adImpressionParams: AdImpressionParams) : AdImpressionEvent(adImpressionParams)
    class AdClicked(adImpressionParams: AdImpressionParams) : AdImpressionEvent(adImpressionParams)
}

sealed class SdkInternalEvent : Event() {
    class SdkInternalCmp(val timestampStartMs: Long, val timestampFinishMs: Long) : SdkInternalEvent()
    class SdkInternalConfig(
        val timestampStartMs: Long,
        val timestampFinishMs: Long,
        val isRequestSuccessful: Boolean
    ) : SdkInternalEvent()
    class SdkInternalInit(
        val timestampStartMs: Long,
        val timestampFinishMs: Long,
        val isRequestSuccessful: Boolean
    ) : SdkInternalEvent()
    class SdkInternalGet(
        val adType: AdType,
        val timestampStartMs: Long,
        val timestampFinishMs: Long,
        val isRequestSuccessful: Boolean
    ) : SdkInternalEvent()
    class SdkInternalPostBid(
        val adType: AdType,
        val timestampStartMs: Long,
        val timestampFinishMs: Long,
        val isRequestSuccessful: Boolean
    ) : SdkInternalEvent()
}
