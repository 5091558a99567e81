// Stand-in for the AppLovin SDK configuration handed to the initialization listener; the project
// reads nothing from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
