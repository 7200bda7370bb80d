// Stand-in for the AppLovin MAX ad (declaration level).
package com.applovin.mediation;

public interface MaxAd {
}
