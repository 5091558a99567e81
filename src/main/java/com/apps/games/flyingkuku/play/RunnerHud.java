/*
 * Draws the game-over panel in stages, timed by wall-clock time since reset. A sprite drops to
 * groundY - 64, a panel slides up to groundY - 34 after 1 s, and the slide counts as finished once
 * the panel rests and 2 s have passed. Then it draws the score counting up, the high score, a tier
 * icon with an explosion animation at a random offset, the game-over buttons and, on a new high
 * score, a blinking icon. GameController calls reset at each round end, and GameRenderer calls
 * render on game-over frames. The sound and slide flags are static, so all instances share them.
 */
package com.apps.games.flyingkuku.play;

import com.apps.games.flyingkuku.resources.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class RunnerHud {
	GlyphLayout glyphLayout;
	GameRenderer renderer;
	GameController game;
	public boolean enabled = false;
	public boolean active = false;
	Sprite runnerSprite;
	Sprite slideSprite;
	Sprite iconSprite;
	float currentY = 0;
	float elapsed;
	long startTime = 0;
	long duration = 2000;
	float offsetX = 0;
	float offsetY = 0;
	public static boolean slideFinished;
	int lastScore;
	public static boolean introSoundPlayed, slideSoundPlayed, finalSoundPlayed;
	double scoreAccumulator = 0;
	float tapTimer = 0;
	boolean reviveAvailable = true;
	Random random;

	boolean slideStarted;
	boolean blinkOn = true;
	int blinkCount = 0;
	int slideY = 250;

	public RunnerHud(GameRenderer renderer, GameController game) {
		this.renderer = renderer;
		this.game = game;
		this.runnerSprite = new Sprite(Assets.readyText);
		this.slideSprite = new Sprite(Assets.bannerPanel);
		this.iconSprite = new Sprite(Assets.dustPuffA);
		this.random = new Random();

		reset();
	}

	public void render(SpriteBatch batch, float stateTime) {
		// Seconds since reset, taken from the system clock rather than summed frame deltas.
		elapsed = (System.currentTimeMillis() - startTime) / 1000f;

		if (currentY < game.getGroundY() - 64) {
			// The sprite moves down by a quarter of its region height per frame. Starting from
			// groundY - 82, a 40-unit region reaches groundY - 64 in 2 frames.
			currentY += (runnerSprite.getRegionHeight() / 4);
			runnerSprite.setPosition(21, currentY);
			runnerSprite.draw(batch);

			if (!introSoundPlayed) {
				Assets.slideSound.setVolume(0.8f);
				introSoundPlayed = true;
			}
			return;
		} else {

			runnerSprite.setPosition(21, game.getGroundY() - 64);
			runnerSprite.draw(batch);

			if (elapsed > 1) {
				slideStarted = true;
			}

			// The revive button moves only after the slide finishes and when the platform allowed
			// revive at reset.
			if (slideFinished && reviveAvailable) {
				renderer.updateReviveButton();
			}

			renderSlide(batch, stateTime);
		}

		if (slideFinished) {
			renderScore(batch, stateTime);

			if (game.getScore() >= 10 && game.getScore() == lastScore) {
				if(!finalSoundPlayed) {
					Assets.winSound.setVolume(0.8f);
					finalSoundPlayed = true;
				}
				// The icon tier depends on the score: 10 to 19, 20 to 29, 30 to 39, and 40 or more
				// each get a different icon.
				if (game.getScore() < 20) {
					batch.draw(Assets.spinnerIcon, 23, game.getGroundY() - 14);
				} else if (game.getScore() < 30)
					batch.draw(Assets.pauseIcon, 23, game.getGroundY() - 14);
				else if (game.getScore() < 40)
					batch.draw(Assets.digitIcon, 23, game.getGroundY() - 14);
				else
					batch.draw(Assets.medalIcon, 23, game.getGroundY() - 14);

				tapTimer += Gdx.graphics.getDeltaTime();

				// After 0.6 s, the explosion frame is drawn while its index is not 0. When the
				// animation is back on frame 0, the timer restarts and a new offset from 0 to 13
				// is picked on each axis.
				if (tapTimer > 0.6f) {
					if (Assets.explosionAnim.getKeyFrameIndex(stateTime) != 0) {
						batch.draw((TextureRegion) Assets.explosionAnim.getKeyFrame(stateTime), offsetX + 24, offsetY + game.getGroundY() - 8);
					} else {
						tapTimer = 0;
						offsetX = random.nextInt(14);
						offsetY = random.nextInt(14);
					}
				}
			}

			renderer.drawGameOverButtons();

			if (game.isHighscore()) {
				if (blink()) {
					iconSprite.setAlpha(0.5f);
				} else
					iconSprite.setAlpha(1);

				iconSprite.setPosition(78, game.getGroundY() - 5);
				iconSprite.draw(batch);
			}
		}
	}

	void renderSlide(SpriteBatch batch, float stateTime) {

		if (!slideStarted)
			return;

		if (slideY > game.getGroundY() - 34) {
			// The step is (groundY + 66) / 20 in integer division times elapsed, then truncated,
			// so it speeds up over time. For groundY 200 at 1.5 s, that is 13 * 1.5, giving 19
			// units per frame. The overshoot is clamped to groundY - 34.
			slideY -= (int) (((game.getGroundY() + 66) / 20) * elapsed);

			if (slideY < game.getGroundY() - 34) {
				slideY = game.getGroundY() - 34;
			}
		} else {
			if (!slideSoundPlayed) {
				Assets.slideSound.setVolume(0.8f);
				slideSoundPlayed = true;
			}

			slideY = game.getGroundY() - 34;

			if (elapsed > 2) {
				slideFinished = true;
			}
		}

		slideSprite.setPosition(11, slideY);
		slideSprite.draw(batch);
	}

	void renderScore(SpriteBatch batch, float stateTime) {
		int highScore = Assets.getHighScore();
		// counts the shown score up towards the reached score, capped at the reached score
		scoreAccumulator = Math.min(scoreAccumulator + ((float) game.getScore() / Gdx.graphics.getFramesPerSecond()), game.getScore());
		lastScore = (int) Math.floor(scoreAccumulator);

		// Both numbers are right-aligned to x 104, with 4 units per digit.
		Assets.whiteFont.draw(batch, "" + lastScore, 104 - (("" + lastScore).length() * 4), game.getGroundY() - 18);
		Assets.whiteFont.draw(batch, "" + highScore, 104 - (("" + highScore).length() * 4), game.getGroundY() + 3);
	}

	/**
	 * From 0 the counter drops to -5 over 5 calls and then switches off. After that it swings
	 * between -5 and 5, so each state lasts 10 calls. A true result gives half alpha.
	 */
	protected boolean blink() {
		if (blinkOn) {
			blinkCount--;

			if (blinkCount == -5)
				blinkOn = false;
		} else {
			blinkCount++;

			if (blinkCount == 5)
				blinkOn = true;
		}

		return blinkOn;
	}

	protected void reset() {
		introSoundPlayed = false;
		slideSoundPlayed = false;
		finalSoundPlayed = false;
		slideFinished = false;
		currentY = game.getGroundY() - 82;
		elapsed = 0;
		startTime = System.currentTimeMillis();
		offsetX = 0;
		offsetY = 0;
		slideY = game.getGroundY() + 66;
		lastScore = 0;
		slideStarted = false;
		scoreAccumulator = 0;
		// A negative y scale flips the glyphs so text reads upright on the y-down camera.
		Assets.whiteFont.getData().setScale(0.18f, -0.18f);
		glyphLayout = new GlyphLayout();

		renderer.placeLastItem();
		// reviveAvailable decides whether the last game-over button is moved and pulsed by
		// updateReviveButton().
		this.reviveAvailable = game.getSettings().isReviveAvailable();
		renderer.setLastItemEnabled(reviveAvailable);
	}
}
