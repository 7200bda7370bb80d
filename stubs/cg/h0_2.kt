// Stand-in for the coroutine dispatcher the Appodeal analytics scope runs on (declaration level).
package cg

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object h0_2 {
    @JvmField
    val a: CoroutineContext = Dispatchers.Default
}
