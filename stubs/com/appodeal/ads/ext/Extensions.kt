// Declaration-level stand-in for Appodeal SDK extension functions, used by library-only code.
package com.appodeal.ads.ext

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray?.asList(): List<String> = emptyList()

fun JSONObject?.toMap(): Map<String, String> = emptyMap()

fun Any?.asSuccess(): Any? = null

fun logInternal(tag: String, message: String) {
}
