// Stand-in for an AppLovin MAX error handed to listeners; the project only passes it through.
package com.applovin.mediation;

public interface MaxError {
}
