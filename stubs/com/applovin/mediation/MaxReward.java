// Stand-in for the AppLovin MAX reward (declaration level).
package com.applovin.mediation;

public interface MaxReward {
}
