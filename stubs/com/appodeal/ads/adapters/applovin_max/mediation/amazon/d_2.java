// Stand-in for an Appodeal AppLovin MAX adapter internal: the Amazon ad load block (declaration level).
package com.appodeal.ads.adapters.applovin_max.mediation.amazon;

public class d_2 {

    public d_2(Object adSize, Object continuation) {
    }
}
