// Stand-in for the Appodeal ads SDK loading error (declaration level).
package com.appodeal.ads.networking

sealed class LoadingError {
    object AdTypeNotSupportedInAdapter : LoadingError()
    object TimeoutError : LoadingError()
    object RequestVerificationFailed : LoadingError()
    object ServerError : LoadingError()
    object ConnectionError : LoadingError()
    object IncorrectAdunit : LoadingError()
    object Canceled : LoadingError()
    object NoFill : LoadingError()
    object InternalError : LoadingError()
}
