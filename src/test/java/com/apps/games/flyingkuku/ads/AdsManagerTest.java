/*
 * Builds AdsManagers on a bare Activity instead of the game's own. The tests check that the
 * provider type picks the provider, that a disabled manager does nothing, and that both providers
 * serve rewarded ads back to back.
 */
package com.apps.games.flyingkuku.ads;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.apps.games.flyingkuku.GameTestCase;
import com.apps.games.flyingkuku.RemoteConfigValues;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsManagerTest extends GameTestCase {

    @Test
    public void providerFollowsTheTypeAndADisabledManagerDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        // The Google banner reaches the container only after the main looper idles, and onDestroy
        // empties the container again.
        AdsManager google = new AdsManager.Builder(activity).setBannerContainer(container)
                .setProviderType(AdsManager.PROVIDER_GOOGLE).setEnabled(true).build();
        google.start();
        assertTrue(google.provider instanceof GoogleAdProvider);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AdView) container.getChildAt(0)).isShowingBanner());
        int shown = InterstitialAd.getShowCount();
        // The interstitial count rises by one once the looper idles after showInterstitial.
        google.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, InterstitialAd.getShowCount());
        google.onDestroy();
        assertEquals(0, container.getChildCount());

        AdsManager appLovin = new AdsManager.Builder(activity).setProviderType(AdsManager.PROVIDER_APPLOVIN)
                .setEnabled(true).build();
        appLovin.start();
        assertTrue(appLovin.provider instanceof AppLovinAdProvider);

        // setEnabled is never called, so this manager is disabled: start leaves provider null, and
        // each later call returns without throwing.
        AdsManager disabled = new AdsManager.Builder(activity).setProviderType(AdsManager.PROVIDER_GOOGLE).build();
        disabled.start();
        assertNull(disabled.provider);
        disabled.showInterstitial();
        disabled.showRewarded(() -> { });
        disabled.onDestroy();
    }

    @Test
    public void bothProvidersLoadTheNextRewardedAdOnceOneIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set on the shared instance before any manager is built in this test.
        RemoteConfigValues.getInstance(activity).oneLife = true;
        for (int type : new int[] {AdsManager.PROVIDER_APPLOVIN, AdsManager.PROVIDER_GOOGLE}) {
            AdsManager manager = new AdsManager.Builder(activity).setProviderType(type).setEnabled(true).build();
            manager.start();
            shadowOf(Looper.getMainLooper()).idle();
            int[] rewards = new int[1];
            // Two shows in a row both reward, so each provider has a new rewarded ad ready once
            // the first one is shown.
            for (int show = 0; show < 2; show++) {
                manager.showRewarded(() -> rewards[0]++);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, rewards[0]);
            manager.onDestroy();
        }
    }
}
