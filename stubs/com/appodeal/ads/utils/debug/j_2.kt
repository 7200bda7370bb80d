// Stand-in for an Appodeal ads SDK internal: the debug test-mode state (declaration level).
package com.appodeal.ads.utils.debug

import kotlinx.coroutines.flow.MutableStateFlow

object j_2 {
    @JvmField
    val b = MutableStateFlow<Boolean?>(null)
}
