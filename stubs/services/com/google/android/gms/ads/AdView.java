// Stand-in for the Google Mobile Ads banner view: an empty view that loadAd() marks as showing a
// banner until destroy(); tests read isShowingBanner().
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private boolean showingBanner;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Request, size and unit are ignored; Google Mobile Ads would fetch a banner.
     */
    public void loadAd(AdRequest request) {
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
