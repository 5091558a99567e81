/*
 * Holds ad settings set through its Builder and, once start runs, creates one AppLovin or Google
 * provider and forwards show and destroy calls to it. Every forwarding method checks the enabled
 * flag first, so a disabled manager never creates or touches a provider. When enabled, start must
 * run before any show or destroy call, since provider is only assigned in createProvider.
 */
package com.apps.games.flyingkuku.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.apps.games.flyingkuku.ui.Platform;

public class AdsManager {
    /**
     * Compared with providerType in createProvider; any other value, including the Builder default
     * of 0, selects the Google provider.
     */
    public static int PROVIDER_APPLOVIN=1;
    public static int PROVIDER_GOOGLE=2;
    private final String tag="AdsManager";
    AdProvider provider;
    private Activity activity;
    private LinearLayout bannerContainer;
    private boolean rewardedEnabled;
    private boolean enabled;
    private int providerType=1;

    public AdsManager(){}

    /**
     * Converts density-independent pixels to pixels, truncating toward zero; 50 dp at density 2.75
     * gives 137.5, returned as 137.
     */
    public static int dpToPx(final Context context, final float dp)
    {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public void destroyAds(){
        if(enabled) provider.destroy();
    }

    public void onDestroy(){
        destroyAds();
    }

    public void showInterstitial() {
        if(enabled)
            provider.showInterstitial();
    }
    public void start() {
       createProvider();
    }

    public void createProvider(){
        if(enabled){
            // Both providers get the same container and rewarded flag; whether rewarded ads load
            // is decided inside each provider from remote config.
            provider=providerType==PROVIDER_APPLOVIN?new AppLovinAdProvider(activity,bannerContainer,rewardedEnabled ):
                    new GoogleAdProvider(activity,bannerContainer,rewardedEnabled );
        }
    }

    public void showRewarded(Platform.Callback callback) {
        if(enabled)
            provider.showRewarded(callback);
    }

    public static class Builder{
        private final Activity activity;
        private boolean enabled;
        private LinearLayout bannerContainer;
        private boolean rewardedEnabled;
        private int providerType;

        public Builder(Activity activity) {
            this.activity=activity;
        }

        /**
         * Copies the collected settings into a new manager but creates no provider; start does
         * that later.
         */
        public AdsManager build() {
            AdsManager manager=new AdsManager();
            manager.activity=activity;
            manager.providerType=providerType;
            manager.bannerContainer=bannerContainer;
            manager.rewardedEnabled=rewardedEnabled;
            manager.enabled=enabled;
            return manager;
        }

        public Builder setRewardedEnabled(boolean rewardedEnabled) {
            this.rewardedEnabled=rewardedEnabled;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled=enabled;
            return this;

        }

        public Builder setBannerContainer(LinearLayout bannerContainer) {
            this.bannerContainer=bannerContainer;
            return this;
        }

        public Builder setProviderType(int type) {
            this.providerType=type;
            return this;
        }
    }
}
