/*
 * Shared base for the Robolectric tests. Before each test it clears the published remote values,
 * the cached RemoteConfigValues instance and the recorded analytics events. launch then publishes
 * the test's own values, builds the driver and runs to the menu. The driver, controller and input
 * handler that launch keeps are what the helpers work on: the button getters read from the input
 * handler, while tapAway, flyUntilScored and untilHud send touches and frames through the driver.
 */
package com.apps.games.flyingkuku;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.apps.games.flyingkuku.device.GameDriver;
import com.apps.games.flyingkuku.gameobjects.Bird;
import com.apps.games.flyingkuku.gameobjects.MovingBlock;
import com.apps.games.flyingkuku.gameobjects.ObstacleManager;
import com.apps.games.flyingkuku.play.GameController;
import com.apps.games.flyingkuku.play.RunnerHud;
import com.apps.games.flyingkuku.resources.InputHandler;
import com.apps.games.flyingkuku.ui.Button;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game through the start's driver and plays it as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    protected GameDriver driver;
    protected GameController world;
    protected InputHandler input;

    @Before
    public void startClean() {
        // Runs before every test, so nothing published, cached or logged by an earlier test
        // carries over.
        FirebaseRemoteConfig.publish(new HashMap<>());
        RemoteConfigValues.instance = null;
        ShadowAnalytics.events.clear();
        zbn.zbc(RuntimeEnvironment.getApplication()).zbd();
    }

    /** Publishes the remote values given as key, value pairs, then launches up to the menu. */
    protected void launch(Object... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        // Arguments are read in pairs, so (KEY, true, OTHER, 3) becomes {KEY=true, OTHER=3}; with
        // an odd count the last key reads past the end of the array and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.publish(values);
        driver = new GameDriver();
        world = driver.untilMenu();
        // The cast needs the game's input processor to be an InputHandler, or launch throws here.
        input = (InputHandler) Gdx.input.getInputProcessor();
    }

    /** Play, leaderboard, rate, share and sound, in that order. */
    protected Button menuButton(int index) {
        return input.getMenuButtons().get(index);
    }

    /** Home, score and revive, in that order. */
    protected Button gameOverButton(int index) {
        return input.getGameOverButtons().get(index);
    }

    protected void tapAway() {
        // A down and an up at the same point make one tap.
        driver.touch(MotionEvent.ACTION_DOWN, 540, 1500);
        driver.touch(MotionEvent.ACTION_UP, 540, 1500);
    }

    /** Plays from the menu into a run, then flaps to stay in the next pipe's gap until one scores. */
    protected void flyUntilScored() {
        driver.press(menuButton(0));
        Bird bird = world.getPlayer();
        // Stops at the first point, at the first game over or after 600 frames, whichever comes
        // first.
        for (int n = 0; n < 600 && world.getScore() == 0 && !world.isGameOver(); n++) {
            MovingBlock next = nextPipe(world.getGround());
            float gapBottom = next.getY() + next.getHeight() + 45;
            float nextY = bird.getY() + bird.velocity.y * Gdx.graphics.getDeltaTime();
            if (world.isReady() || nextY > gapBottom - 18 && bird.velocity.y > 0) {
                tapAway();
            }
            driver.frame();
        }
    }

    private static MovingBlock nextPipe(ObstacleManager ground) {
        MovingBlock next = null;
        for (MovingBlock pipe : new MovingBlock[] {ground.getPipe1(), ground.getPipe2(), ground.getPipe3()}) {
            // Picks the unpassed pipe with the smallest x among the three.
            if (!pipe.isPassed() && (next == null || pipe.getX() < next.getX())) {
                next = pipe;
            }
        }
        return next;
    }

    /** Plays frames until the run is over and the game-over HUD has slid in. */
    protected void untilHud() {
        // Capped at 500 frames, so a run that never ends can't hang the test.
        for (int n = 0; n < 500 && !RunnerHud.slideFinished; n++) {
            driver.frame();
        }
    }

    /** Keeps an account in play-services-auth's own store, as its sign-in activity does. */
    protected void signIn() {
        zbn.zbc(driver.activity).zbe(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, GoogleSignInAccount.createDefault());
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
