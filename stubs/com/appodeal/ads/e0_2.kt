// Declaration-level stand-in for an obfuscated Appodeal SDK network config loader, used by library-only code.
package com.appodeal.ads

import org.json.JSONObject

class e0_2 {
    fun c(): Result<JSONObject?> = Result.success(null)

    companion object {
        @JvmField
        val a: e0_2 = e0_2()
    }
}
