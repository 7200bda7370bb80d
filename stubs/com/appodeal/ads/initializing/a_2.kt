// Stand-in for an Appodeal ads SDK internal: the ad-network initialiser (declaration level).
package com.appodeal.ads.initializing

import com.appodeal.ads.AdNetworkBuilder
import kotlinx.coroutines.flow.StateFlow

interface a_2 {
    fun a(): StateFlow<List<c_2>>
    fun e(networks: ArrayList<Pair<h_2, AdNetworkBuilder>>)
}
