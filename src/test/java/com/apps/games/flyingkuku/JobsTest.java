/*
 * Plays each job end to end through launch and the helpers of GameTestCase, then checks what
 * Robolectric's shadows saw. The checks cover started intents, shown dialogs, stored preferences
 * and the events that ShadowAnalytics recorded. The jobs run from the launch and remote values
 * through the update offer, the offline notice and a scored run with its stored best. They go on
 * through game-over sharing and revive, pause, sound, leaderboard sign-in, rating, support mail,
 * menu sharing, quitting, analytics, ads and switching the bird.
 */
package com.apps.games.flyingkuku;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.apps.games.flyingkuku.resources.Assets;
import com.apps.games.flyingkuku.screens.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.google.android.gms.games.Games;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of shared/jobs.md, each through the start's driver.
 */
public class JobsTest extends GameTestCase {

    @Test
    public void launchWrapsTheGameAndShowsTheMenu() {
        launch();
        // The game's activity runs full screen, with the libGDX view as the container's first
        // child and a LinearLayout kept for ads.
        assertTrue((driver.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(driver.view(), ((android.view.ViewGroup) driver.activity.findViewById(R.id.container)).getChildAt(0));
        assertTrue(driver.activity.findViewById(R.id.ads_container) instanceof LinearLayout);
        assertTrue(RemoteConfigValues.getInstance(driver.activity).isLoaded());
        assertTrue(driver.screen() instanceof GameScreen);
        assertTrue(world.isMenu());
    }

    @Test
    public void remoteConfigLoadsPublishedValuesOverTheDefaults() {
        // ONE_LIFE is published as a boolean and SCREENSHOT_SHARE as the string "true", and both
        // load as true; the keys that are left out keep the defaults asserted below.
        launch(PrefKeys.ONE_LIFE_KEY, true, PrefKeys.SCREENSHOT_SHARE_KEY, "true");
        RemoteConfigValues values = RemoteConfigValues.getInstance(driver.activity);
        assertTrue(values.oneLife);
        assertTrue(values.screenshotShare);
        assertEquals(1, values.adsNetwork);
        assertEquals(10, values.birdChangeVersionCode);
        assertTrue(values.birdChange);
        assertFalse(values.twitterShare);
    }

    @Test
    public void newerRemoteVersionOffersTheUpdate() {
        // PlatformRulesTest shows that a remote code of 10 or 9 ends the check quietly while 11
        // offers the update, so this launch gets the offer dialog.
        launch("force_update_current_version_code", 11);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Available", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frame();
        Intent store = nextStarted(driver.activity);
        assertEquals("market://details?id=com.apps.games.flyingkuku", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineLaunchShowsTheNoticeAfterTwoSeconds() {
        driver = new com.apps.games.flyingkuku.device.GameDriver();
        // The driver is built without launch, so nothing is published, and the network is gone
        // before any frame plays.
        ConnectivityManager connectivity = (ConnectivityManager) driver.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // After 1.5 seconds the notice's event isn't logged yet; one more second, 2.5 in all, is
        // past the two-second mark and the event is logged.
        driver.play(1.5f);
        assertFalse(ShadowAnalytics.events.contains("InternetoffClick"));
        driver.play(1f);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString().startsWith("Please turn on the Internet"));
        assertTrue(ShadowAnalytics.events.contains("InternetoffClick"));
    }

    @Test
    public void playScoresDiesAndStoresTheBest() {
        launch();
        // Signing in before the run lets the best score reach the leaderboard, which the last
        // assert reads back as BEST_SCORE 1.
        signIn();
        flyUntilScored();
        assertEquals(1, world.getScore());
        untilHud();
        assertTrue(world.isHighscore());
        assertFalse(world.getPlayer().isAlive());
        assertEquals(1, Assets.getHighScore());
        // The best score is kept both in Assets and in the StepyBird preferences under highScore.
        assertEquals(1, Gdx.app.getPreferences("StepyBird").getInteger("highScore"));
        Intent board = Games.getLeaderboardsClient(driver.activity, GoogleSignIn.getLastSignedInAccount(driver.activity))
                .getLeaderboardIntent(driver.activity.getString(R.string.StepyBirdScores_Leaderboard)).getResult();
        assertEquals(1, board.getLongExtra("com.google.android.gms.games.BEST_SCORE", 0));
    }

    @Test
    public void gameOverSharesTheScoreAndRevivesWithIt() {
        // With ONE_LIFE published, the revive button (index 2) is enabled on the game-over HUD.
        launch(PrefKeys.ONE_LIFE_KEY, true);
        flyUntilScored();
        untilHud();
        // Index 1 is the score share; it starts a chooser that wraps the text share.
        driver.press(gameOverButton(1));
        Intent chooser = nextStarted(driver.activity);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("I have scored 1 "));
        assertTrue(ShadowAnalytics.events.contains("ScoreShareButnClicked" + "Click"));
        assertTrue(gameOverButton(2).enabled);
        driver.press(gameOverButton(2));
        driver.frame();
        // Reviving returns to the ready state with the score kept, and afterwards isNewDay is
        // false, so the revive has stored today.
        assertTrue(world.isReady());
        assertEquals(1, world.getScore());
        assertFalse(AppUtils.isNewDay(driver.activity));
    }

    @Test
    public void pauseButtonAndBackKeyTogglePause() {
        launch();
        driver.press(menuButton(0));
        driver.press(input.pauseButton);
        assertTrue(world.isPaused());
        driver.key(KeyEvent.KEYCODE_BACK);
        // The back key undoes the pause and leaves the run ready rather than running.
        assertFalse(world.isPaused());
        assertTrue(world.isReady());
    }

    @Test
    public void soundButtonMutesAndStoresIt() {
        launch();
        // Index 4 is the sound button; each press flips the mute, and the state is stored as
        // isMute in the StepyBird preferences.
        driver.press(menuButton(4));
        assertTrue(Assets.isMuted());
        assertTrue(Gdx.app.getPreferences("StepyBird").getBoolean("isMute"));
        driver.press(menuButton(4));
        assertFalse(Assets.isMuted());
    }

    @Test
    public void leaderboardSignsInFirstThenShowsTheBoard() {
        launch();
        driver.press(menuButton(1));
        // Without an account, the leaderboard button starts sign-in for result with code 1000;
        // after signIn the same press starts the board with code 9004 and the leaderboard id from
        // resources.
        assertEquals(1000, shadowOf(driver.activity).getNextStartedActivityForResult().requestCode);
        signIn();
        driver.press(menuButton(1));
        ShadowActivity.IntentForResult board = shadowOf(driver.activity).getNextStartedActivityForResult();
        assertEquals(9004, board.requestCode);
        assertEquals(driver.activity.getString(R.string.StepyBirdScores_Leaderboard),
                board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void rateUsHappyOpensTheStorePage() {
        launch();
        driver.press(menuButton(2));
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rate dialog shows a happy line and logs RateButnClickedClick; its happy button opens
        // the store page and closes the dialog.
        assertTrue(((TextView) rate.findViewById(R.id.para1)).getText().toString().contains("happy"));
        assertTrue(ShadowAnalytics.events.contains("RateButnClickedClick"));
        rate.findViewById(R.id.button_hppy).performClick();
        assertEquals("market://details?id=com.apps.games.flyingkuku", nextStarted(driver.activity).getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void contactSupportDraftsAMail() {
        launch();
        driver.press(menuButton(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_issue).performClick();
        // A frame passes before the latest dialog is taken as the contact form.
        driver.frame();
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) contact.findViewById(R.id.issueText)).setText("The bird won't flap");
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent mail = nextStarted(driver.activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = android.net.Uri.decode(mail.getDataString());
        // The decoded mailto data carries the subject, app version, device and typed text, and a
        // stream extra is attached as well.
        assertTrue(body.startsWith("mailto:support@mail.example?subject=StepyBird Contact Support"));
        assertTrue(body.contains("App Version: 1.0-10\nDevice: "));
        assertTrue(body.contains("The bird won't flap"));
        assertTrue(mail.hasExtra(Intent.EXTRA_STREAM));
        assertFalse(contact.isShowing());
    }

    @Test
    public void menuShareInvitesWithText() {
        launch();
        driver.press(menuButton(3));
        // Index 3 is the menu share; its chooser wraps a plain-text invite.
        Intent share = nextStarted(driver.activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, Play this Arcade Game Stepy Bird"));
        assertTrue(ShadowAnalytics.events.contains("GameShareButnClickedClick"));
    }

    @Test
    public void backOnTheMenuAsksToQuit() {
        launch();
        driver.key(KeyEvent.KEYCODE_BACK);
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to quit the game?", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes on the quit dialog finishes the activity; the test lets a frame pass before it
        // checks.
        driver.frame();
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void analyticsGetsEventsAndThePlayTimeOnDestroy() {
        launch();
        driver.activity.trackEvent("Level", "one");
        driver.press(menuButton(0));
        // GamePlayCount and GamePlayTime are logged by the time destroy returns, alongside the
        // custom event and the start button's click.
        driver.destroy();
        assertTrue(ShadowAnalytics.events.contains("Level"));
        assertTrue(ShadowAnalytics.events.contains("MenuStartButnClickedClick"));
        assertTrue(ShadowAnalytics.events.contains("GamePlayCount"));
        assertTrue(ShadowAnalytics.events.contains("GamePlayTime"));
    }

    @Test
    public void appLovinBannerAndInterstitialGoWithTheActivity() {
        launch();
        LinearLayout ads = driver.activity.findViewById(R.id.ads_container);
        // Left at the default adsNetwork of 1 (as the remote values test shows), the banner is a
        // MaxAdView.
        assertTrue(((MaxAdView) ads.getChildAt(0)).isShowingBanner());
        int shown = MaxInterstitialAd.getShowCount();
        driver.activity.showInterstitialAd();
        driver.frame();
        assertEquals(shown + 1, MaxInterstitialAd.getShowCount());
        driver.destroy();
        // Destroying the activity takes the banner out of the container.
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void switchBirdTapOnTheMenuCyclesTheWings() {
        // With BIRD_CHANGE off and SWITCH_BIRD on, a tap at world point (68, 100) swaps the bird's
        // animation to wingAnim without leaving the menu.
        launch(PrefKeys.BIRD_CHANGE_KEY, false, PrefKeys.SWITCH_BIRD_KEY, true);
        Animation before = world.renderer.animation;
        driver.tapWorld(68, 100);
        assertNotSame(before, world.renderer.animation);
        assertSame(Assets.wingAnim, world.renderer.animation);
        assertTrue(world.isMenu());
    }
}
