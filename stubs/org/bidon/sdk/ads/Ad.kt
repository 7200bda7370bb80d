// Stand-in for the Bidon SDK ad (declaration level).
package org.bidon.sdk.ads

class Ad(
    val ecpm: Double,
    val currencyCode: String?,
    val dsp: String?,
    val networkName: String?
)
