// Stand-in for the Google Mobile Ads interstitial: load() always succeeds; show() reports showed,
// then dismissed. Callbacks run on the main thread. getShowCount() counts interstitials shown in
// this process so tests can observe them.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private static int showCount;

    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    /**
     * Always succeeds, ignoring unit and request, whereas Google's load can fail.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public static int getShowCount() {
        return showCount;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Dismissal follows at once; in Google's SDK it waits for the user.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showCount++;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
