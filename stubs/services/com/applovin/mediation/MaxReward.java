// Stand-in for an AppLovin MAX reward handed to onUserRewarded; the project only passes it through.
package com.applovin.mediation;

public interface MaxReward {
}
