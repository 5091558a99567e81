/*
 * Exercises the game objects and the controller directly after launch: the bird's physics, pipe
 * scoring and recycling, the shake after a crash, the press rules of a button, the controller's
 * states with their interstitial count, and the HUD's count-up and medal. Where frames matter,
 * driver.frame or play advances the game; elsewhere update and checkCollision are called by hand.
 */
package com.apps.games.flyingkuku.play;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.apps.games.flyingkuku.GameTestCase;
import com.apps.games.flyingkuku.gameobjects.Bird;
import com.apps.games.flyingkuku.gameobjects.MovingBlock;
import com.apps.games.flyingkuku.gameobjects.ObstacleManager;
import com.apps.games.flyingkuku.resources.Assets;
import com.apps.games.flyingkuku.ui.Button;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules that play rests on: the bird, the pipes, the buttons, the controller and the HUD.
 */
public class GameRulesTest extends GameTestCase {

    @Test
    public void birdFlapsFallsStopsAtTheTopAndIgnoresFlapsOnceDead() {
        launch();
        Bird bird = world.getPlayer();
        float y = bird.getY();
        bird.flap();
        assertEquals(-144, bird.velocity.y, 0);
        bird.update(0.1f);
        // A flap sets velocity to -144, and 0.1 s later it is -98: a gain of 46, which is 460 a
        // second squared pulling it back down. y shrinks after the flap, so up is negative y.
        assertEquals(-98, bird.velocity.y, 0.01);
        assertTrue(bird.getY() < y);
        assertFalse(bird.isDying());
        bird.reset(-20);
        bird.update(0.01f);
        // Reset to -20, above the top, a single short update puts the bird at exactly -13.
        assertEquals(-13, bird.getY(), 0);
        bird.die();
        bird.flap();
        assertEquals(0, bird.velocity.y, 0);
        assertTrue(bird.isDying());
        bird.update(1);
        // Once dead, a flap leaves velocity at 0, and one second of falling turns the bird to 90
        // degrees.
        assertEquals(90, bird.getRotation(), 0);
    }

    @Test
    public void pipesScoreOneAtATimeOnceEachAndRecycle() {
        launch();
        Bird bird = world.getPlayer();
        ObstacleManager ground = world.getGround();
        MovingBlock pipe1 = ground.getPipe1(), pipe2 = ground.getPipe2(), pipe3 = ground.getPipe3();
        pipe1.setX(bird.getX());
        pipe2.setX(bird.getX());
        // With two pipes at the bird's x, each checkCollision scores only one, and a third call
        // finds both passed and adds nothing.
        ground.checkCollision(bird);
        assertEquals(1, world.getScore());
        ground.checkCollision(bird);
        ground.checkCollision(bird);
        assertEquals(2, world.getScore());
        assertTrue(pipe1.isPassed() && pipe2.isPassed());
        pipe1.setX(-30);
        ground.update(0.01f);
        // A pipe moved to -30 is recycled 52 past pipe3's right edge and is no longer marked
        // passed.
        assertEquals(pipe3.getRight() + 52, pipe1.getX(), 0);
        assertFalse(pipe1.isPassed());
    }

    @Test
    public void pipeHitKillsTheBirdAndShakesTheCameraUntilItSettles() {
        launch();
        driver.press(menuButton(0));
        tapAway();
        driver.frame();
        Bird bird = world.getPlayer();
        bird.reset(5);
        // Reset to y 5 with pipe1 at its x, the bird hits on the next frame, dies and starts the
        // shake.
        world.getGround().getPipe1().setX(bird.getX());
        driver.frame();
        assertFalse(bird.isAlive());
        assertTrue(world.renderer.backdrop.shaking);
        driver.play(0.6f);
        assertFalse(world.renderer.backdrop.shaking);
        // Once 0.6 s has passed the shake is over, and the camera sits at x 68 and half the height
        // in y.
        assertEquals(68, world.renderer.camera.position.x, 0);
        assertEquals(world.renderer.height / 2f, world.renderer.camera.position.y, 0);
    }

    @Test
    public void buttonClicksOnlyWhenPressAndReleaseBothHitIt() {
        launch();
        Button button = new Button(10, 10, 20, 10, Assets.pipeCap, Assets.pipeCap);
        assertTrue(button.touchDownHit(15, 15));
        assertTrue(button.touchUpHit(15, 15));
        // A release clicks only once after a press inside; a second release with no press fails.
        assertFalse(button.touchUpHit(15, 15));
        assertFalse(button.touchDownHit(5, 15));
        button.touchDownHit(15, 15);
        // Releasing outside clears the press, so a later release inside doesn't click either.
        assertFalse(button.touchUpHit(40, 15));
        assertFalse(button.touchUpHit(15, 15));
        button.setEnabled(false);
        assertFalse(button.touchDownHit(15, 15));
    }

    @Test
    public void controllerStatesAndTheInterstitialOnEveryFourthRestartWithAScore() {
        launch();
        assertNotSame(Assets.atlas, Assets.birdMid.getTexture());
        world.setReady();
        world.start();
        assertTrue(world.isRunning());
        world.setScore(3);
        world.reset();
        assertTrue(world.isReady());
        assertEquals(0, world.getScore());
        int shown = MaxInterstitialAd.getShowCount();
        // Four restarts with a score of 0 end on the menu and count runs up to 4.
        for (int n = 0; n < 4; n++) {
            world.restart();
        }
        assertTrue(world.isMenu());
        assertEquals(4, world.runs);
        world.setScore(2);
        // With runs at 4 and a score of 2, restart shows one interstitial on the next frame and
        // leaves runs and score as they were; the restart after that counts run 5 with no ad.
        world.restart();
        driver.frame();
        assertEquals(shown + 1, MaxInterstitialAd.getShowCount());
        assertEquals(4, world.runs);
        assertEquals(2, world.getScore());
        world.restart();
        assertEquals(5, world.runs);
        assertEquals(shown + 1, MaxInterstitialAd.getShowCount());
    }

    @Test
    public void hudCountsTheScoreUpThenShowsTheMedalOfItsBand() {
        launch();
        driver.press(menuButton(0));
        tapAway();
        for (int n = 0; n < 200 && !world.isGameOver(); n++) {
            driver.frame();
        }
        final List<TextureRegion> drawn = new ArrayList<>();
        // The batch is swapped for one that records every region it draws, so the medal can be
        // looked for after a frame.
        world.renderer.batch = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y) {
                drawn.add(region);
                super.draw(region, x, y);
            }
        };
        List<TextureRegion> medals = Arrays.asList(null, Assets.spinnerIcon, Assets.pauseIcon, Assets.digitIcon, Assets.medalIcon);
        for (int band = 0; band < medals.size(); band++) {
            // Scores 5, 15, 25, 35 and 45 fall in bands 0 to 4; band 0 draws no medal, and band n
            // draws only its own icon.
            int score = band * 10 + 5;
            world.setScore(score);
            RunnerHud hud = world.renderer.hud;
            hud.reset();
            // Moving startTime back by 3000 makes the HUD act as if it had been up that much
            // longer before these frames.
            hud.startTime -= 3000;
            int shown = 0, between = 0;
            for (int n = 0; n < 300 && hud.lastScore < score; n++) {
                driver.frame();
                // The shown score never drops or overshoots, and at least one frame shows a value
                // strictly between 0 and the score, so it counts up rather than jumping.
                assertTrue(hud.lastScore >= shown && hud.lastScore <= score);
                shown = hud.lastScore;
                between += shown > 0 && shown < score ? 1 : 0;
            }
            assertEquals(score, hud.lastScore);
            assertTrue(between > 0);
            drawn.clear();
            driver.frame();
            for (TextureRegion medal : medals) {
                assertEquals(medal == medals.get(band) && medal != null, drawn.contains(medal));
            }
        }
    }
}
