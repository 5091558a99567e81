/*
 * Each host implements these hooks. The game waits on isConfigLoaded before leaving the splash
 * screen, and the two bird flags together decide whether a menu tap cycles the wing frames.
 */
package com.apps.games.flyingkuku.ui;

/**
 * Hooks the game calls into its host for remote config, ads, sharing, analytics, scores and
 * dialogs.
 */
public interface Platform
{
	public void showInterstitialAd();
	
	public boolean isConfigLoaded();
	
	public void shareResult(boolean withScore, int score);
	
	public boolean isReviveAvailable();
	
	public void showRateDialog();
	
	public void showRewardedAd(Callback callback);

	public void showQuitDialog();

	/**
	 * showRewardedAd calls onComplete, where InputHandler revives the player with the kept score.
	 */
	public interface Callback {
		public void onComplete();
	}

	public void setAdsEnabled(boolean enabled);
	
	public void trackEvent(final String eventType, final String eventName);
	
	public void trackClick(final String site);
	
	public void saveScore(long score);
	
	public void showLeaderboard();
	
	public String getPlatformName();
	
	public boolean isBirdChangeEnabled();
	
	float scaleToScreen(float width);
	
	public boolean isSwitchBirdEnabled();
}
