// Stand-in for the Bidon SDK error hierarchy used by the Appodeal adapter (declaration level).
package org.bidon.sdk.config

sealed class BidonError {
    class AdFormatIsNotSupported : BidonError()
    class BidTimedOut : BidonError()
    class FillTimedOut : BidonError()
    class Expired : BidonError()
    class InternalServerSdkError : BidonError()
    class NetworkError : BidonError()
    class NoBid : BidonError()
    class NoFill : BidonError()
    class Unspecified : BidonError()
    object NoAppropriateAdUnitId : BidonError()
    object AppKeyIsInvalid : BidonError()
    object AuctionCancelled : BidonError()
    object NoRoundResults : BidonError()
    object NoAuctionResults : BidonError()
    object AdNotReady : BidonError()
    object AuctionInProgress : BidonError()
    object NoContextFound : BidonError()
    object SdkNotInitialized : BidonError()
}
