// Stand-in for the Appodeal ads SDK extension functions (declaration level).
package com.appodeal.ads.ext

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray?.asList(): List<String> = emptyList()

fun JSONObject?.toMap(): Map<String, String> = emptyMap()

fun <T> T.asSuccess(): Result<T> = Result.success(this)

fun logInternal(tag: String, message: String) {
}
