/*
 * Serves Google Mobile Ads banner, interstitial and rewarded ads. The constructor initializes
 * MobileAds, and on completion initAds adds the banner and starts the interstitial load and, when
 * remote config allows, the rewarded load. Loaded ads are held in the interstitialAd and
 * rewardedAd fields, which are set to null once an ad is used or fails, and the show methods act
 * only when the field holds an ad. rewardEarned links the reward listener to the dismissal
 * callback so the game is told only about earned rewards.
 */
package com.apps.games.flyingkuku.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.apps.games.flyingkuku.AppUtils;
import com.apps.games.flyingkuku.R;
import com.apps.games.flyingkuku.RemoteConfigValues;
import com.apps.games.flyingkuku.ui.Platform;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GoogleAdProvider implements AdProvider {
    Activity activity;
    LinearLayout bannerContainer;
    InterstitialAd interstitialAd;
    RewardedAd rewardedAd;
    boolean rewardedEnabled=false;
    /**
     * Set to false before each rewarded show and to true by onUserEarnedReward; read when the ad
     * is dismissed.
     */
    boolean rewardEarned;
    private String tag="GoogleAds";
    GoogleAdProvider(Activity activity, LinearLayout bannerContainer, boolean rewardedEnabled ) {
        this.activity=activity;
        this.bannerContainer=bannerContainer;
        this.rewardedEnabled=rewardedEnabled;
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
               initAds();
            }
        });
    }

    private void initAds() {
        // A banner is added only when there is a container and enableBanner is on. The container
        // is cleared first so repeated inits do not stack banners.
        if(bannerContainer!=null&& RemoteConfigValues.getInstance(activity).enableBanner) {
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.removeAllViews();
            com.google.android.gms.ads.AdView adView =
                    new com.google.android.gms.ads.AdView(activity);
            // Fixed standard banner size; the view is added with the container's default layout
            // params.
            AdSize adSize = AdSize.BANNER;
            adView.setAdSize(adSize);
            adView.setAdUnitId(activity.getString(R.string.googlebanner));
            bannerContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        loadInterstitial();
        // Rewarded ads load only when oneLife is on, matching the AppLovin provider.
        if(RemoteConfigValues.getInstance(activity).oneLife)
            loadRewardedAd();
    }
    private void onUserEarnedReward(@NonNull RewardItem item) {
        rewardEarned = true;
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous: interstitialAd keeps its current value until onAdLoaded or
        // onAdFailedToLoad runs.
        InterstitialAd.load(activity,activity.getString( R.string.googleinterestial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd im) {

                        interstitialAd = im;
                        // Attached to each loaded ad; after dismissal the reference is cleared and
                        // the next ad is requested, while a failed show only clears it and starts
                        // no new load.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {

                                        interstitialAd = null;
                                        loadInterstitial();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No retry is scheduled after a failed load; the next attempt comes from
                        // showInterstitial, which loads when the field is null.
                        interstitialAd = null;

                        String error =
                                String.format("domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),loadAdError.getCode(),
                                        loadAdError.getMessage());
                    }
                });
    }
    @Override
    public void showRewarded(Platform.Callback callback){
        // Does nothing, and never calls the callback, when no rewarded ad has loaded.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show leaves rewardedAd set, so a later showRewarded tries the same
                    // ad again.
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                // The callback runs on dismissal, and only once onUserEarnedReward has marked the
                // reward earned.
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (rewardEarned) callback.onComplete();
                    // The day is saved on every dismissal, whether or not a reward was earned.
                    AppUtils.saveToday(activity);
                    // Clear the reference so the ad is not shown a second time, and load the next.
                    rewardedAd = null;
                    loadRewardedAd();
                }
            });
            // Reset before the show so a reward from an earlier ad cannot trigger this callback.
            rewardEarned = false;
            rewardedAd.show( activity, (new OnUserEarnedRewardListener() {
                @Override
                public final void onUserEarnedReward(RewardItem it) {
                   GoogleAdProvider.this.onUserEarnedReward(it);
                }
            }));
        }
    }

    @Override
    public void destroy() {
        if(bannerContainer!=null && bannerContainer.getChildCount()>0){
            View child = bannerContainer.getChildAt( 0 );
            if(child instanceof AdView)  ((AdView) child).destroy();
            bannerContainer.removeAllViews();
        }
        // Loaded full-screen ads are only dereferenced here; the banner is the one view that gets
        // destroy called.
        interstitialAd =null;
        rewardedAd=null;

    }

    /**
     * No oneLife check here; initAds applies it before the first load, and later loads come from
     * dismissal of a shown rewarded ad.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity,activity.getString( R.string.googleReward), adRequest, new RewardedAdLoadCallback(){
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load is not retried within this class.
                rewardedAd = null;
            }
        } );

    }
    @Override
    public void showInterstitial() {
        // In both branches a new load starts; when the field is null nothing is shown on this
        // call.
        if(interstitialAd!=null) {
            interstitialAd.show( activity );
            loadInterstitial();
        }else{
            loadInterstitial();
        }
    }

}
