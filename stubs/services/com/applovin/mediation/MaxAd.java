// Stand-in for an AppLovin MAX ad handed to listeners; the project only passes it through.
package com.applovin.mediation;

public interface MaxAd {
}
