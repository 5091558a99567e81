/*
 * Serves AppLovin MAX banner, interstitial and rewarded ads for the game. The constructor makes
 * sure the SDK is initialized and then runs initAds, which adds the banner and creates the
 * interstitial and, through loadRewardedAd, the rewarded ad, each starting to load at once.
 * Listeners keep ads loaded: load failures retry with a growing delay, and hiding or a failed
 * display starts the next load. showRewarded swaps in a listener that reports a completed video to
 * the game callback.
 */
package com.apps.games.flyingkuku.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.apps.games.flyingkuku.AppUtils;
import com.apps.games.flyingkuku.R;
import com.apps.games.flyingkuku.RemoteConfigValues;
import com.apps.games.flyingkuku.ui.Platform;

import java.util.concurrent.TimeUnit;

public class AppLovinAdProvider implements AdProvider{
  Activity activity;
  LinearLayout bannerContainer;
  boolean rewardedEnabled=false;
  MaxInterstitialAd interstitialAd;
  MaxRewardedAd rewardedAd;
  MaxRewardedAdListener rewardedListener;
  private String tag="ApplovinAds";

    /**
     * Failure counters for the backoff delays; each resets to 0 when its own ad loads, and the two
     * are independent.
     */
    private int interstitialRetryCount = 0;
    private int rewardedRetryCount = 0;

    AppLovinAdProvider(Activity activity, LinearLayout bannerContainer, boolean rewardedEnabled ) {
    this.activity=activity;
    this.bannerContainer=bannerContainer;
    this.rewardedEnabled=rewardedEnabled;

        AppLovinSdk sdk=AppLovinSdk.getInstance(activity);
        // If the shared SDK is already initialized, ads are set up right away; otherwise setup
        // waits for the initialization callback, so interstitialAd stays null until then and
        // showInterstitial returns early.
        if(sdk.isInitialized()){
            initAds();
        }else{
            sdk.setMediationProvider( "max" );
            AppLovinSdk.initializeSdk( activity, new AppLovinSdk.SdkInitializationListener()
            {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                {
                     initAds();
                }
            });
        }
    }

    private void initAds() {
        // A banner is added only when there is a container and the remote enableBanner flag is on.
        // Old children are removed first so that a repeated init does not stack banners.
        if(bannerContainer!=null && RemoteConfigValues.getInstance(activity).enableBanner) {
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.removeAllViews();
            MaxAdView adView = new MaxAdView( activity.getString( R.string.APPLOVIN_BANNER_ID), activity );
            // The banner is 50 dp tall across the full container width, converted to pixels
            // through AdsManager.dpToPx.
            FrameLayout.LayoutParams adViewLayoutParams  = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, AdsManager.dpToPx(activity,50));
            adView.setLayoutParams(adViewLayoutParams);
            bannerContainer.addView( adView );
            adView.loadAd();
        }

        interstitialAd = new MaxInterstitialAd(activity.getString( R.string.APPLOVIN_INTERSTITAL_ID), activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                interstitialRetryCount = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                interstitialRetryCount++;

                // Delay is 2 to the power of the failure count, capped at 6: the first failure
                // waits 2 s, the third 8 s, the sixth and later 64 s.
                long retryTimeMs = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, interstitialRetryCount ) ) );

                // A new Handler binds to the looper of the thread running this callback, and the
                // retried load runs there after the delay.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, retryTimeMs );

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Starts loading the next interstitial as soon as the shown one closes, so a later
                // showInterstitial can find one ready.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Display failed: load the next ad
                interstitialAd.loadAd();
            }
        });


        // First interstitial load; later loads come from the hide, display-failure and retry paths
        // or from showInterstitial.
        interstitialAd.loadAd();

        // Loading only happens when oneLife is on; the check is inside loadRewardedAd.
        loadRewardedAd();
    }

    @Override
    public void showRewarded(Platform.Callback callback){
        // Shows nothing when no rewarded ad is ready, and the callback is not called. This
        // replaces the listener set in loadRewardedAd and hands its load, retry and reload events
        // on to that listener.
        if(rewardedAd!=null && rewardedAd.isReady()){
            // rewardedListener is non-null here because loadRewardedAd assigns it in the same call
            // that creates rewardedAd.
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                    rewardedListener.onAdLoaded(ad);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                    rewardedListener.onAdLoadFailed(adUnitId, error);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                    rewardedListener.onAdHidden(ad);
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    rewardedListener.onAdDisplayFailed(ad, error);
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {

                    // The game callback fires when the video completes, not in onUserRewarded; the
                    // day is then saved through AppUtils.saveToday.
                    callback.onComplete();
                    AppUtils.saveToday(activity);
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {

                }
            });
            // Events from this show, including completion, go to the wrapper listener set above.
            rewardedAd.showAd();
        }

    }
    @Override
    public void destroy() {
        // Only the first child is destroyed as a MaxAdView, matching initAds, which adds one
        // banner to an emptied container.
        if(bannerContainer!=null && bannerContainer.getChildCount()>0){
            View child = bannerContainer.getChildAt( 0 );
            if(child instanceof MaxAdView) ((MaxAdView) child).destroy();
            bannerContainer.removeAllViews();
        }
        // Interstitial and rewarded ads are destroyed only if initAds or loadRewardedAd created
        // them.
        if(interstitialAd!=null) interstitialAd.destroy();
        if(rewardedAd!=null) rewardedAd.destroy();
    }


    public void loadRewardedAd() {
      // Rewarded ads depend on the remote oneLife flag. When it is off, rewardedAd stays null
      // and showRewarded does nothing.
      if(!RemoteConfigValues.getInstance(activity).oneLife) return;
        rewardedAd = MaxRewardedAd.getInstance( activity.getString( R.string.APPLOVIN_REWARD_ID), activity );
        rewardedAd.setListener( rewardedListener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Reset retry attempt
               rewardedRetryCount = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
               rewardedRetryCount++;

                // Retry with exponentially higher delays, up to a maximum delay of 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, rewardedRetryCount ) ) );

                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}
            @Override
            public void onAdClicked(final MaxAd ad) {}
            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
            }
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                // Display failed: load the next ad
                rewardedAd.loadAd();
            }
            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}
            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {



            }
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward)
            {

            }
        } );

        // Load the first rewarded ad
        rewardedAd.loadAd();
    }
    @Override
    public void showInterstitial() {
        // Null until initAds has run after SDK initialization.
        if (interstitialAd == null) return;
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            // When no ad is ready nothing is shown on this call; a load starts instead so a later
            // call can show one.
            interstitialAd.loadAd();
        }
    }

}
