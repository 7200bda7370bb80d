// Stand-in for the Appodeal ads SDK analytics mapping functions (declaration level).
package mapping

import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.modules.common.internal.adtype.AdType

fun AdType.toCode(): String = ""

fun GeneralParams.toMap(): Map<String, Any?> = emptyMap()
