// Stand-in for the Appodeal ads SDK ad type (declaration level).
package com.appodeal.ads.modules.common.internal.adtype

class AdType
