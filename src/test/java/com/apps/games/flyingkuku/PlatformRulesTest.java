/*
 * Calls each host rule directly rather than through play and reads the results off Robolectric's
 * shadows. serve makes a set of values active first. Then the update checker, the update dialogs,
 * RemoteConfigValues, the day check in AppUtils, the rate and contact dialogs and the score share
 * are each driven on their own.
 */
package com.apps.games.flyingkuku;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the host's jobs rest on: remote values, the update check and its dialog, the
 * day check, the rate and support dialogs, and sharing.
 */
public class PlatformRulesTest extends GameTestCase {

    private static void serve(Map<String, Object> values) {
        FirebaseRemoteConfig.publish(values);
        // Fetching and activating, then idling the main looper, runs the queued callbacks, so the
        // served values are active before serve returns.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckComparesTheRemoteMinimumWithTheInstalledVersion() {
        launch();
        final List<String> heard = new ArrayList<>();
        ForceUpdateChecker.Listener listener = new ForceUpdateChecker.Listener() {
            @Override public void onConfigFetched(FirebaseRemoteConfig remoteConfig) {
            }

            @Override public void onForceUpdate(String url, boolean forceUpdate) {
                heard.add(forceUpdate ? "forced" : "offered");
            }

            @Override public void onFinished() {
                heard.add("finished");
            }
        };
        // Each row is a served minimum code and a required flag: 10 and 9 only finish whatever the
        // flag, while 11 offers when not required and forces when required, so the listener hears
        // finished, finished, offered, forced.
        for (Object[] served : new Object[][] {{10, false}, {9, true}, {11, false}, {11, true}}) {
            Map<String, Object> values = new HashMap<>();
            values.put("force_update_current_version_code", served[0]);
            values.put("force_update_required", served[1]);
            serve(values);
            // A new checker runs for each row against the same listener, so the list gains one
            // entry per check.
            new ForceUpdateChecker(driver.activity, listener).checkForUpdate();
        }
        assertEquals(Arrays.asList("finished", "finished", "offered", "forced"), heard);
    }

    @Test
    public void forcedUpdateStaysOpenAndCancelClosesTheOffer() {
        launch();
        UpdateConfigListener listener = new UpdateConfigListener(driver.activity);
        listener.onForceUpdate("", true);
        driver.frame();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(forced).getMessage().toString().startsWith("Update Required."));
        // A forced update shows no visible cancel button, and its update button opens the store
        // package without closing the dialog.
        assertTrue(forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frame();
        assertEquals("com.android.vending", nextStarted(driver.activity).getPackage());
        assertTrue(forced.isShowing());

        listener.onForceUpdate("", false);
        driver.frame();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // An optional offer closes on cancel and starts nothing.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.frame();
        assertFalse(offer.isShowing());
        assertNull(nextStarted(driver.activity));
    }

    @Test
    public void remoteValuesLoadEachFromItsKey() {
        Map<String, Object> values = new HashMap<>();
        values.put(PrefKeys.ADS_NETWORK_KEY, 3);
        values.put(PrefKeys.BIRD_CHANGE_KEY, false);
        values.put(PrefKeys.ONE_LIFE_KEY, true);
        values.put(PrefKeys.SWITCH_BIRD_KEY, true);
        values.put(PrefKeys.ENABLE_BANNER_KEY, false);
        values.put(PrefKeys.BIRD_CHANGE_VERSION_KEY, 7);
        values.put(PrefKeys.SCREENSHOT_SHARE_KEY, true);
        serve(values);
        // A fresh RemoteConfigValues is loaded straight from the instance rather than through
        // getInstance; each served key lands in its own field, and twitterShare, which isn't
        // served, stays false.
        RemoteConfigValues loaded = new RemoteConfigValues(RuntimeEnvironment.getApplication());
        loaded.load(FirebaseRemoteConfig.getInstance());
        assertTrue(loaded.isLoaded());
        assertEquals(3, loaded.adsNetwork);
        assertFalse(loaded.birdChange);
        assertTrue(loaded.oneLife);
        assertTrue(loaded.switchBird);
        assertFalse(loaded.enableBanner);
        assertEquals(7, loaded.birdChangeVersionCode);
        assertTrue(loaded.screenshotShare);
        assertFalse(loaded.twitterShare);
    }

    @Test
    public void newDayComparesTheStoredDayOfTheMonth() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been saved in the preferences yet, so the first check reports a new day.
        assertTrue(AppUtils.isNewDay(context));
        AppUtils.saveToday(context);
        assertFalse(AppUtils.isNewDay(context));
        int today = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getInt("storedDate", 0);
        context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt("storedDate", today % 28 + 1).commit();
        assertTrue(AppUtils.isNewDay(context));
    }

    @Test
    public void rateUsCancelClosesAndIssueOpensContactSupport() {
        launch();
        driver.activity.showRateDialog();
        // Cancel closes the rate dialog; the issue button then adds the ContactSupportDialog
        // fragment, whose dialog is showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        driver.activity.showRateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_issue).performClick();
        driver.frame();
        assertNotNull(driver.activity.getFragmentManager().findFragmentByTag("ContactSupportDialog"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactSupportKeepsAnEmptyMessageAndToastsWithoutAMailApp() {
        launch();
        driver.activity.showRateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_issue).performClick();
        driver.frame();
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText message = contact.findViewById(R.id.issueText);
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending an empty message sets an error on the field and leaves the dialog open.
        assertEquals("Please Write something", message.getError().toString());
        assertTrue(contact.isShowing());
        message.setText("Sound stays off");
        // With checkActivities on, Robolectric throws when no activity answers an intent, so the
        // send ends in the toast and the dialog still closes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frame();
        assertEquals("No Application Found for sending mail", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isShowing());
    }

    @Test
    public void scoreShareStampsTheScreenshotAndGoesStraightToTwitter() {
        launch(PrefKeys.SCREENSHOT_SHARE_KEY, true, PrefKeys.TWITTER_SHARE_KEY, true);
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // The share target package is installed so that the share goes straight to it.
        shadowOf(driver.activity.getPackageManager()).installPackage(twitter);
        int textures = Texture.getNumManagedTextures();
        driver.activity.shareResult(true, 5);
        driver.frame();
        // The managed texture count is back where it started, so the screenshot's texture is
        // released once the share is done.
        assertEquals(textures, Texture.getNumManagedTextures());
        Intent share = nextStarted(driver.activity);
        assertEquals("com.twitter.android", share.getPackage());
        assertEquals("image/png", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, I have scored 5 in Stepy Bird."));
        Uri screenshot = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", screenshot.getScheme());
        assertEquals("com.apps.games.flyingkuku.provider", screenshot.getAuthority());
        File file = new File(driver.activity.getExternalCacheDir(), "mypixmap.png");
        Pixmap stamped = new Pixmap(Gdx.files.absolute(file.getPath()));
        // The image saved in the external cache is 130 pixels taller than the screen.
        assertEquals(Gdx.graphics.getHeight() + 130, stamped.getHeight());
    }
}
