/*
 * Collects analytics events, turns each into a flat map of keys to values, and sends it to every
 * registered service that has internal event tracking enabled. Services build up in a state flow
 * through addServices. A provider lambda set by setGeneralParamsProvider supplies shared
 * parameters that are merged into every event. Both log overloads launch a coroutine with a
 * 20-second timeout that suspends until at least one service is registered, so events logged
 * before addServices wait instead of being dropped. Typed events go through a when-based key
 * mapping and then join the name-based path in the last dispatchEvent, which shortens strings and
 * calls logEvent on each service.
 */
package com.appodeal.ads.analytics.impl

import cg.h0_2

import com.appodeal.ads.analytics.SdkAnalytics
import com.appodeal.ads.analytics.models.AdImpressionEvent
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.AppEvent
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.PublicApiEvent
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.analytics.models.WaterfallResult
import com.appodeal.ads.modules.common.internal.service.InternalEventTracker
import com.appodeal.ads.modules.common.internal.service.Service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import mapping.toCode
import mapping.toMap

internal class SdkAnalyticsImpl : SdkAnalytics {

    /**
     * The default returns null, which becomes an empty map of general parameters. The provider is
     * called at dispatch time inside the coroutine, not when log is called, so its values reflect
     * the state after any wait for services.
     */
    private var generalParams: () -> GeneralParams? = { null }
    /**
     * Every coroutine launched by both log overloads runs in this scope. Nothing in this class
     * cancels it.
     */
    private val scope = CoroutineScope(h0_2.a)
    /**
     * A state flow, rather than a plain set, lets getInternalEventServices suspend until the first
     * service arrives.
     */
    private val services = MutableStateFlow<Set<Service<*>>>(emptySet())

    override fun addServices(vararg service: Service<*>): SdkAnalytics {
        // update retries its compare-and-set, so concurrent addServices calls do not lose each
        // other's additions. Set union drops duplicates: {A} plus [A, B] gives {A, B}.
        services.update { services -> services + service.toList() }
        return this
    }

    override fun setGeneralParamsProvider(params: () -> GeneralParams?): SdkAnalytics {
        generalParams = params
        return this
    }

    override fun log(eventName: String, params: Map<String, Any?>) {
        scope.launch {
            // If no service is registered within 20000 ms, withTimeout throws a
            // TimeoutCancellationException. That is a cancellation, so the coroutine ends quietly
            // and the event is lost.
            withTimeout(20000L) {
                val eventServices = getInternalEventServices()
                val generalParams = generalParams()?.toMap() ?: emptyMap()
                // The caller's params are on the right of +, so they override general parameters
                // with the same key. For example, general {"ad_type" to "x"} plus params
                // {"ad_type" to "y"} gives "y".
                dispatchEvent(eventServices, eventName, generalParams + params)
            }
        }
    }

    override fun log(event: Event) {
        scope.launch {
            withTimeout(20000L) {
                val eventServices = getInternalEventServices()
                dispatchEvent(eventServices, event)
            }
        }
    }

    // Waits for registered services and keeps only those with internal event tracking enabled
    private suspend fun getInternalEventServices(): Set<Service<*>> {
        // first waits only for a non-empty set, and the filtering comes after it. If every
        // registered service has tracking disabled, the result is empty and the event reaches no
        // one. The check runs once on that snapshot, so services added later do not receive this
        // event.
        return services.first { it.isNotEmpty() }
            .filterIsInstance(InternalEventTracker::class.java)
            .filter { it.isInternalEventTrackingEnabled }
            .map { it as Service<*> }
            .toSet()
    }

    private fun dispatchEvent(
        services: Set<Service<*>>,
        event: Event
    ) {
        // The provider is called again for every dispatched event, so general parameters are never
        // cached across events.
        val generalParams = generalParams()?.toMap() ?: emptyMap()
        val eventParams: Map<String, Any?> = when (event) {

            is PublicApiEvent -> when (event) {
                PublicApiEvent.SdkApiInitialized -> emptyMap()
                is PublicApiEvent.SdkApiCache -> buildMap<String, Any?> {
                    put("ad_type", event.adType.toCode())
                }

                is PublicApiEvent.SdkApiCanShow -> buildMap<String, Any?> {
                    put("ad_type", event.adType.toCode())
                    put("result", event.result.code)
                }

                is PublicApiEvent.SdkApiHide -> buildMap<String, Any?> {
                    put("ad_type", event.adType.toCode())
                }

                is PublicApiEvent.SdkApiShow -> buildMap<String, Any?> {
                    put("ad_type", event.adType.toCode())
                    put("result", event.result.code)
                }

                is PublicApiEvent.SdkApiIsLoaded -> buildMap<String, Any?> {
                    put("ad_type", event.adType.toCode())
                    // Booleans are sent as the strings "TRUE" and "FALSE", the same convention
                    // used for every result key below.
                    put("result", if (event.isLoaded) "TRUE" else "FALSE")
                }
            }
            is AppEvent -> emptyMap()
            is MediationEvent -> when (event) {
                is MediationEvent.WaterfallStart -> buildMap<String, Any?> {
                    put("ad_type", event.adType.toCode())
                    put("impid", event.impressionId)
                    put("main_id", event.mainId)
                }

                is MediationEvent.WaterfallFinish -> {
                    buildMap<String, Any?> {
                        put("ad_type", event.adType.toCode())
                        put("impid", event.impressionId)
                        put("main_id", event.mainId)
                        // Loaded gives result "TRUE" plus an ecpm key. NoFill gives "FALSE" and
                        // leaves the ecpm key out entirely.
                        when (event.result) {
                            is WaterfallResult.Loaded -> {
                                put("result", "TRUE")
                                put("ecpm", (event.result as WaterfallResult.Loaded).ecpm)
                            }

                            WaterfallResult.NoFill -> put("result", "FALSE")
                        }
                    }
                }

                is MediationEvent.WaterfallCancel -> {
                    buildMap<String, Any?> {
                        put("ad_type", event.adType.toCode())
                        put("impid", event.impressionId)
                        put("main_id", event.mainId)
                        when (event.result) {
                            is WaterfallResult.Loaded -> {
                                put("result", "TRUE")
                                put("ecpm", (event.result as WaterfallResult.Loaded).ecpm)
                            }

                            WaterfallResult.NoFill -> put("result", "FALSE")
                        }
                    }
                }

                is MediationEvent.WaterfallRoundStart -> buildMap<String, Any?> {
                    // Round events send the same keys as WaterfallStart plus waterfall_type.
                    put("waterfall_type", event.waterfallType.code)
                    put("ad_type", event.adType.toCode())
                    put("impid", event.impressionId)
                    put("main_id", event.mainId)
                }

                is MediationEvent.WaterfallRoundFinish -> {
                    buildMap<String, Any?> {
                        put("waterfall_type", event.waterfallType.code)
                        put("ad_type", event.adType.toCode())
                        put("impid", event.impressionId)
                        put("main_id", event.mainId)
                        when (event.result) {
                            is WaterfallResult.Loaded -> {
                                put("result", "TRUE")
                                put("ecpm", (event.result as WaterfallResult.Loaded).ecpm)
                            }

                            WaterfallResult.NoFill -> put("result", "FALSE")
                        }
                    }
                }
            }

            is AdUnitsEvent -> run {
                // Every ad unit event shares these eight keys. The variant-specific map below only
                // adds to them.
                val commonParams = with(event.adUnitParams) {
                    mapOf(
                        "waterfall_type" to waterfallType.code,
                        "ad_type" to adType.toCode(),
                        "impid" to impressionId,
                        "main_id" to mainId,
                        "adunit_id" to adUnitId,
                        "adunit_name" to adUnitName,
                        "ecpm" to ecpm,
                        "network" to adNetwork
                    )
                }
                // Only AdUnitFinish and AdUnitRevenue add keys. precision is read with a safe
                // call, so a missing precision is sent as a null value under the "precision" key.
                val eventParams: Map<String, Any?> = when (event) {
                    is AdUnitsEvent.AdUnitFinish -> mapOf(
                        "result" to event.result.code
                    )

                    is AdUnitsEvent.AdUnitRevenue -> mapOf(
                        "revenue" to event.revenue,
                        "precision" to event.precision?.code,
                        "currency" to event.currency,
                        "demand_source" to event.demandSource
                    )

                    is AdUnitsEvent.AdUnitStart,
                    is AdUnitsEvent.AdUnitExpired -> emptyMap()
                }

                // The variant keys do not overlap the common keys, so the order of + only matters
                // if a key is later added to both maps.
                commonParams + eventParams
            }

            is AdImpressionEvent -> {
                // Impression events send placement_id but, unlike ad unit events, no
                // waterfall_type.
                val commonParams = with(event.adImpressionParams) {
                    mapOf(
                        "ad_type" to adType.toCode(),
                        "impid" to impressionId,
                        "main_id" to mainId,
                        "placement_id" to placementId,
                        "network" to adNetwork,
                        "adunit_id" to adUnitId,
                        "adunit_name" to adUnitName,
                        "ecpm" to ecpm
                    )
                }
                // Only AdShowFailed adds keys, carrying both the network error and the SDK error.
                val eventParams: Map<String, Any?> = when (event) {
                    is AdImpressionEvent.AdShowFailed -> mapOf(
                        "network_error" to event.networkError,
                        "appodeal_sdk_error" to event.appodealSdkError
                    )

                    is AdImpressionEvent.AdClosed,
                    is AdImpressionEvent.AdRewarded,
                    is AdImpressionEvent.AdShown,
                    is AdImpressionEvent.AdViewRender,
                    is AdImpressionEvent.AdClicked -> emptyMap()
                }

                commonParams + eventParams
            }

            is SdkInternalEvent -> when (event) {
                is SdkInternalEvent.SdkInternalCmp -> mapOf(
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs
                )

                is SdkInternalEvent.SdkInternalConfig -> mapOf(
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                    "result" to (if (event.isRequestSuccessful) "TRUE" else "FALSE")
                )

                is SdkInternalEvent.SdkInternalInit -> mapOf(
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                    "result" to (if (event.isRequestSuccessful) "TRUE" else "FALSE")
                )
                is SdkInternalEvent.SdkInternalGet -> mapOf(
                    "ad_type" to event.adType.toCode(),
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                    "result" to (if (event.isRequestSuccessful) "TRUE" else "FALSE")
                )
                is SdkInternalEvent.SdkInternalPostBid -> mapOf(
                    "ad_type" to event.adType.toCode(),
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                    "result" to (if (event.isRequestSuccessful) "TRUE" else "FALSE")
                )
            }
        }

        // The event's own name is used. Event parameters are on the right of +, so they override
        // general parameters with the same key.
        dispatchEvent(
            services = services,
            eventName = event.name,
            params = generalParams + eventParams
        )
    }

    private fun dispatchEvent(
        services: Set<Service<*>>,
        eventName: String,
        params: Map<String, Any?>
    ) {
        // String values are cut to at most 100 characters
        val eventParams = params.mapValues { (_, value) ->
            when (value) {
                is String -> value.take(100)
                else -> value
            }
        }
        // All services get the same shortened map. They are called one after another on the
        // launching coroutine, in the order of the filtered set.
        services.forEach { service ->
            service.logEvent(eventName, eventParams)
        }
    }
}
