/*
 * The start under Robolectric, the host here: launches AndroidLauncher through GameDriver, plays
 * frames through the splash until the menu shows, and prints what the game shows as it changes.
 * Its name keeps it out of the normal test run; README's start command runs it.
 */
package com.apps.games.flyingkuku.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        GameDriver driver = new GameDriver();
        String shown = "";
        for (int n = 0; n < 10000 / GameDriver.FRAME_MILLIS && driver.world() == null; n++) {
            driver.frame();
            if (!driver.describe().equals(shown)) {
                shown = driver.describe();
                System.out.println("Stepy Bird shows: " + shown);
            }
        }
        assertTrue(shown.startsWith("GameScreen MENU"));
    }
}
