// Stand-in for the AppLovin MAX interstitial ad (behaviour in MaxFullscreenAd); getShowCount()
// counts interstitials shown in this process so tests can observe them.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {
    private static int showCount;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub's own counter; AppLovin MAX offers no such method.
     */
    public static int getShowCount() {
        return showCount;
    }

    @Override
    void onShown() {
        showCount++;
    }
}
