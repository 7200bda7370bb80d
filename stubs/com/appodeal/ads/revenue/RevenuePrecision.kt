// Stand-in for the Appodeal ads SDK revenue precision (declaration level).
package com.appodeal.ads.revenue

enum class RevenuePrecision(val code: String) {
    Estimated("estimated")
}
