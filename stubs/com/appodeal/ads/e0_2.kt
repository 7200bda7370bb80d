// Stand-in for an Appodeal ads SDK internal: the network-config request (declaration level: no config).
package com.appodeal.ads

import org.json.JSONObject

class e0_2 {
    fun c(): Result<JSONObject?> = Result.success(null)

    companion object {
        @JvmField
        val a = e0_2()
    }
}
