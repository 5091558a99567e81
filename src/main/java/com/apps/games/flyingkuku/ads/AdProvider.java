/*
 * Common contract each ad backend implements for interstitial, rewarded and cleanup calls.
 */
package com.apps.games.flyingkuku.ads;

import com.apps.games.flyingkuku.ui.Platform;

public interface AdProvider {
    void showInterstitial();

    void destroy();

    void showRewarded(Platform.Callback callback);
}
