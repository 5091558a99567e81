/*
 * Keeps a shared copy of the game's Remote Config flags. getInstance lazily creates one object,
 * and load copies each key into public fields that other code reads directly. Until load runs, the
 * fields hold built-in values that match fetchConfig's defaults, except birdChangeVersionCode,
 * which fetchConfig defaults to the installed version code.
 */
package com.apps.games.flyingkuku;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Singleton that holds the remote config values and
 * updates when needed.
 */
public class RemoteConfigValues {
    public static RemoteConfigValues instance;
    private boolean loaded = false;

    public long adsNetwork = 1;
    public long birdChangeVersionCode = 1;
    public boolean birdChange = true;
    public boolean oneLife = false;
    public boolean switchBird = false;
    public boolean enableBanner = true;
    public boolean screenshotShare = false;
    public boolean twitterShare = false;

    /**
     * The context argument is not used.
     */
    RemoteConfigValues(Context context) {

    }

    public static RemoteConfigValues getInstance(Context appContext) {
        // The object is created on the first call; later calls return that same object whatever
        // context they pass.
        if (instance == null) {
            instance = new RemoteConfigValues(appContext);
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Load up values
    public void load(FirebaseRemoteConfig remoteConfig) {
        loaded = false;

        // adsNetwork is read from ADS_NETWORK_KEY, whose default in fetchConfig is 1.
        adsNetwork = remoteConfig.getLong(PrefKeys.ADS_NETWORK_KEY);
        birdChange = remoteConfig.getBoolean(PrefKeys.BIRD_CHANGE_KEY);
        oneLife = remoteConfig.getBoolean(PrefKeys.ONE_LIFE_KEY);
        switchBird = remoteConfig.getBoolean(PrefKeys.SWITCH_BIRD_KEY);
        enableBanner = remoteConfig.getBoolean(PrefKeys.ENABLE_BANNER_KEY);
        birdChangeVersionCode = remoteConfig.getLong(PrefKeys.BIRD_CHANGE_VERSION_KEY);
        screenshotShare = remoteConfig.getBoolean(PrefKeys.SCREENSHOT_SHARE_KEY);
        twitterShare = remoteConfig.getBoolean(PrefKeys.TWITTER_SHARE_KEY);

        // Set only after all eight fields above have been copied in this call.
        loaded = true;
    }
}
