// Stand-in for an Appodeal ads SDK internal: an ad-network initialisation result (declaration level).
package com.appodeal.ads.initializing

import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.utils.session.f_2

class c_2(network: h_2, builder: AdNetworkBuilder, session: f_2)
