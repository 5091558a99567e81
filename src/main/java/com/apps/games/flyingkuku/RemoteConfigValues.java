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

    public long pollInterval = 1;
    public long versionCode = 1;
    public boolean adsEnabled = true;
    public boolean debugMode = false;
    public boolean rateEnabled = false;
    public boolean shareEnabled = true;
    public boolean tutorialEnabled = false;
    public boolean soundEnabled = false;

    RemoteConfigValues(Context context) {

    }

    /**
     * Creates the instance on the first call. Later calls return that instance and ignore their
     * context.
     */
    public static RemoteConfigValues getInstance(Context appContext) {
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
        // loaded stays false while the fields are being read and becomes true only after all of
        // them are copied. A key with neither a fetched nor a default value reads as false or 0.
        loaded = false;

        // pollInterval is read from ADS_NETWORK_KEY, whose default in fetchConfig is 1.
        pollInterval = remoteConfig.getLong(PrefKeys.ADS_NETWORK_KEY);
        adsEnabled = remoteConfig.getBoolean(PrefKeys.BIRD_CHANGE_KEY);
        debugMode = remoteConfig.getBoolean(PrefKeys.ONELY_KEY);
        rateEnabled = remoteConfig.getBoolean(PrefKeys.SWITCH_BIRD_KEY);
        shareEnabled = remoteConfig.getBoolean(PrefKeys.ENABLE_BANNER_KEY);
        versionCode = remoteConfig.getLong(PrefKeys.BIRD_CHANGE_VERSION_KEY);
        tutorialEnabled = remoteConfig.getBoolean(PrefKeys.SCREENSHOT_SHARE_KEY);
        soundEnabled = remoteConfig.getBoolean(PrefKeys.TWITTER_SHARE_KEY);

        loaded = true;
    }
}
