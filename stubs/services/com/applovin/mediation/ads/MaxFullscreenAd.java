// Stand-in for what the AppLovin MAX interstitial and rewarded ads share: loads always succeed,
// and a shown ad reports displayed, then hidden, after which nothing is loaded. Every callback is
// posted to the main thread.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd {
    final String adUnitId;
    MaxAdListener listener;
    private MaxAd loadedAd;
    private boolean loading;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Always succeeds on a later main-looper turn; AppLovin MAX loads can fail through
     * onAdLoadFailed.
     */
    public void loadAd() {
        if (destroyed || loading || loadedAd != null) {
            return;
        }
        loading = true;
        post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) {
                    return;
                }
                loadedAd = new MaxAd() {
                };
                if (listener != null) {
                    listener.onAdLoaded(loadedAd);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null && !destroyed;
    }

    /**
     * Hidden follows displayed in one task; in AppLovin MAX it waits for the user to close the ad.
     */
    public void showAd() {
        if (!isReady()) {
            return;
        }
        final MaxAd ad = loadedAd;
        loadedAd = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                onShown();
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
                whileShowing(ad);
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
        listener = null;
    }

    void onShown() {
    }

    void whileShowing(MaxAd ad) {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
