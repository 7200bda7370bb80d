/*
 * Converts Bidon SDK results into Appodeal types: a BidonError becomes a LoadingError category,
 * and an Ad becomes impression-level revenue data. The two functions share no state. The error
 * mapping is a when expression without an else branch, so each BidonError case must be listed.
 */
package com.appodeal.ads.adapters.bidon.ext

import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.revenue.RevenuePrecision
import com.appodeal.ads.utils.Log
import org.bidon.sdk.ads.Ad
import org.bidon.sdk.config.BidonError

fun BidonError.toLoadingError(): LoadingError = when (this) {
    is BidonError.AdFormatIsNotSupported -> LoadingError.AdTypeNotSupportedInAdapter
    is BidonError.BidTimedOut,
    is BidonError.FillTimedOut -> LoadingError.TimeoutError
    is BidonError.Expired -> LoadingError.RequestVerificationFailed
    is BidonError.InternalServerSdkError -> LoadingError.ServerError
    is BidonError.NetworkError -> LoadingError.ConnectionError
    BidonError.NoAppropriateAdUnitId,
    BidonError.AppKeyIsInvalid -> LoadingError.IncorrectAdunit
    BidonError.AuctionCancelled -> LoadingError.Canceled
    is BidonError.NoBid,
    is BidonError.NoFill,
    BidonError.NoRoundResults,
    BidonError.NoAuctionResults -> LoadingError.NoFill
    // Not-ready, in-progress, missing-context, uninitialized and unspecified errors are all
    // grouped as InternalError.
    BidonError.AdNotReady,
    BidonError.AuctionInProgress,
    BidonError.NoContextFound,
    BidonError.SdkNotInitialized,
    is BidonError.Unspecified -> LoadingError.InternalError
}

fun Ad.toImpressionLevelData(): ImpressionLevelData? {
    return try {
        // eCPM is revenue per thousand impressions, so one impression earns ecpm / 1000, e.g. 2.5
        // gives 0.0025. The network is the DSP when present, otherwise networkName.
        ImpressionLevelData(
            revenue = ecpm / 1000.0,
            precision = RevenuePrecision.Estimated,
            currency = currencyCode,
            ecpm = ecpm,
            adNetwork = dsp ?: networkName,
        )
    } catch (e: Exception) {
        // Any exception thrown while reading the ad's fields or building the data is logged, and
        // the caller receives null.
        Log.log(e)
        null
    }
}
