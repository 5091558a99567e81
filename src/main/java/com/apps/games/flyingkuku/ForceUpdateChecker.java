/*
 * Compares the installed version code with a minimum version code from Firebase Remote Config and
 * reports the outcome through Listener. Builder.fetchConfig registers in-app defaults and a
 * four-hour minimum fetch interval, starts fetchAndActivate and returns the checker at once. When
 * the fetch completes, successful or not, the callback runs checkForUpdate. checkForUpdate first
 * hands the config to onConfigFetched, then calls onFinished if the required code is no higher
 * than the installed one, and onForceUpdate otherwise.
 */
package com.apps.games.flyingkuku;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForceUpdateChecker {

    private Context context;
    private Listener updateListener;

    public interface Listener {
        void onConfigFetched(FirebaseRemoteConfig remoteConfig);
        void onForceUpdate(String url, boolean forceUpdate);
        void onFinished();
    }

    public ForceUpdateChecker(@NonNull Context context, Listener updateListener) {
        this.context = context;
        this.updateListener = updateListener;
    }

    /**
     * Same lookup as AppUtils.getVersionCode: any exception leaves 0, so any positive required
     * code then counts as newer.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    public void checkForUpdate() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        updateListener.onConfigFetched(remoteConfig);

        // The value is read as a string and parsed, and fetchConfig registers 10 as its default.
        // Example: required 12 with installed 10 calls onForceUpdate, while required 10 with
        // installed 10 calls onFinished.
        int force_update_required = Integer.parseInt(remoteConfig.getString("force_update_current_version_code"));
        if (force_update_required <= getVersionCode(context)) {
            updateListener.onFinished();
            return;
        }
        if (updateListener != null) {
            // The URL argument is an empty string here; the boolean comes from
            // force_update_required, whose default is false.
            updateListener.onForceUpdate("", remoteConfig.getBoolean("force_update_required"));
        }

    }

    public static class Builder {

        private Context context;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds a checker without touching Remote Config or starting a check.
         */
        public ForceUpdateChecker build2() {
            return new ForceUpdateChecker(context, listener);
        }

        public ForceUpdateChecker fetchConfig() {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            Map<String, Object> configDefaults = new HashMap<>();

            configDefaults.put("force_update_required", false);
            configDefaults.put("force_update_current_version_code", 10);
            configDefaults.put(PrefKeys.ADS_NETWORK_KEY, 1);
            configDefaults.put(PrefKeys.ONE_LIFE_KEY, false);
            configDefaults.put(PrefKeys.BIRD_CHANGE_KEY, true);
            configDefaults.put(PrefKeys.SWITCH_BIRD_KEY, false);
            configDefaults.put(PrefKeys.ENABLE_BANNER_KEY, true);
            // Without a remote value, BIRD_CHANGE_VERSION_KEY resolves to the running build's own
            // version code.
            configDefaults.put(PrefKeys.BIRD_CHANGE_VERSION_KEY, AppUtils.getVersionCode(context));
            configDefaults.put(PrefKeys.TWITTER_SHARE_KEY, false);
            configDefaults.put(PrefKeys.SCREENSHOT_SHARE_KEY, false);
            // Both the settings and the defaults calls return tasks that are not awaited before
            // fetchAndActivate starts.
            remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(4))
                    .build());
            remoteConfig.setDefaultsAsync(configDefaults);

            final ForceUpdateChecker checker = build2();
            final long startTime = System.currentTimeMillis();
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener((AbstractBaseActivity)context, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                String msg = "remote config is fetched."+updated+",t-" + (System.currentTimeMillis() - startTime);
                                remoteConfig.getString("force_update_current_version_code");
                            } else {
                                task.getException().toString();
                            }
                            // This runs after both branches, so a failed fetch still checks
                            // against whatever values are active or the defaults.
                            checker.checkForUpdate();
                        }
                    });
            return checker;
        }
    }
}
