// Stand-in for the AppLovin MAX banner view: an empty view that loadAd() marks as showing a banner
// until destroy(); tests read isShowingBanner().
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    private boolean showingBanner;
    private boolean destroyed;

    /**
     * Ignores the ad unit id; AppLovin MAX loads banners for it.
     */
    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public void loadAd() {
        if (!destroyed) {
            showingBanner = true;
        }
    }

    public boolean isShowingBanner() {
        return showingBanner;
    }

    public void destroy() {
        destroyed = true;
        showingBanner = false;
    }
}
