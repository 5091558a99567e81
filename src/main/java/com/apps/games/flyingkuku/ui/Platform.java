package com.apps.games.flyingkuku.ui;

/**
 * Hooks the game calls into its host for sound setting, ads, sharing, analytics, scores and
 * connectivity.
 */
public interface Platform
{
	public void showInterstitialAd();
	
	public boolean isSoundOn();
	
	public void shareResult(boolean result, int score);
	
	public boolean isAdReady();
	
	public void hideBanner();
	
	public void showRewardedAd(Callback callback);

	public void showInterstitial();

	/**
	 * Passed to showRewardedAd. The revive button uses onComplete to restore the run.
	 */
	public interface Callback {
		public void onComplete();
	}

	public void setAdsEnabled(boolean enabled);
	
	public void trackEvent(final String eventType, final String eventName);
	
	public void openUrl(final String url);
	
	public void saveScore(long score);
	
	public void rateApp();
	
	public String getPlatformUserId();
	
	public boolean isConnected();
	
	float scaleToScreen(float width);
	
	public boolean isPremium();
}
