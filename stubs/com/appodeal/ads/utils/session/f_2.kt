// Stand-in for an Appodeal ads SDK internal: the session manager (declaration level: no session).
package com.appodeal.ads.utils.session

class f_2 {
    fun e(): Session? = null

    class Session(@JvmField val b: Info?)

    class Info(@JvmField val b: String?)
}
