/*
 * Receives ForceUpdateChecker results for one activity. It shows an update dialog when asked; when
 * config arrives, it stores the values and may build and start the activity's ads manager.
 */
package com.apps.games.flyingkuku;

import android.app.AlertDialog;

import com.apps.games.flyingkuku.ads.AdsManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

class UpdateConfigListener implements ForceUpdateChecker.Listener{
    final AbstractBaseActivity activity;

    UpdateConfigListener(AbstractBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

    }

    @Override public void onForceUpdate(String message, boolean isForce) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        // Given a null listener here; UpdateDialogShowListener replaces the click handler after
        // show, so the button does not close a forced dialog.
        builder.setPositiveButton("Update", null);


        if (isForce) {
            builder.setMessage("Update Required. This version is very old. Please Update to the latest version");
        } else {
            builder.setMessage("Update Available");
            // Only a non-forced update gets Cancel; with setCancelable(false), a forced dialog has
            // no way to be closed.
            builder.setNegativeButton("Cancel", new DismissClickListener(this));
        }

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new UpdateDialogShowListener(this, dialog,isForce));
        dialog.show();

    }

    @Override public void onConfigFetched(FirebaseRemoteConfig remoteConfig) {
        RemoteConfigValues.getInstance(activity).load(remoteConfig);
        long adsNetwork = remoteConfig.getLong(PrefKeys.ADS_NETWORK_KEY);
        // A value of 1 selects PROVIDER_APPLOVIN and any other positive value PROVIDER_GOOGLE;
        // zero or less leaves adsManager null.
        if(adsNetwork > 0){
            activity.adsManager = new AdsManager.Builder(activity)
                    .setBannerContainer(activity.adsContainer)
                    .setProviderType(adsNetwork == 1 ? AdsManager.PROVIDER_APPLOVIN : AdsManager.PROVIDER_GOOGLE)
                    .setRewardedEnabled(false)
                    .setEnabled(true)
                    .build();
            activity.adsManager.start();
        }

    }
}
