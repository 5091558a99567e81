/*
 * Names of the preferences file and of remote config parameters; UpdateConfigListener reads
 * ADS_NETWORK_KEY from remote config. The fields are static but not final.
 */
package com.apps.games.flyingkuku;

public class PrefKeys {
    public static String PREFS_NAME="StepyPrefs";
    public static String ADS_NETWORK_KEY="adsNetwork";
    public static String BIRD_CHANGE_KEY="birdChange";
    public static String ONE_LIFE_KEY="onelyf";
    public static String SWITCH_BIRD_KEY ="switchBird";
    public static String ENABLE_BANNER_KEY ="enableBanner";
    public static String BIRD_CHANGE_VERSION_KEY ="birdChangeVersionCode";
    public static String SCREENSHOT_SHARE_KEY ="screenshotShare";
    public static String TWITTER_SHARE_KEY ="twitterShare";
}
