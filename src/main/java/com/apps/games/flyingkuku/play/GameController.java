/*
 * Runs the game's state machine over MENU, READY, RUNNING, GAMEOVER and HIGHSCORE, and steps the
 * bird and the obstacle manager each frame. update dispatches on the state. Menu and ready only
 * hover the bird and scroll the background. Running steps both objects, reacts to obstacle hits
 * and ends the round when the bird touches a fixed floor rectangle. GameRenderer reads this
 * class's fields and state queries to draw, and this class calls back into it for fades, shake and
 * the HUD. So setRenderer must come before setReady, reset, restart or any running frame that
 * collides.
 */
package com.apps.games.flyingkuku.play;

import com.apps.games.flyingkuku.gameobjects.Bird;
import com.apps.games.flyingkuku.gameobjects.Enemy;
import com.apps.games.flyingkuku.gameobjects.ObstacleManager;
import com.apps.games.flyingkuku.resources.Assets;
import com.apps.games.flyingkuku.resources.InputHandler;
import com.apps.games.flyingkuku.screens.GameScreen;
import com.apps.games.flyingkuku.ui.Button;
import com.apps.games.flyingkuku.ui.Platform;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class GameController {

	public enum GameStatus {
		MENU, READY, RUNNING, GAMEOVER, HIGHSCORE
	};

	public GameRenderer renderer;
	private Bird player;
	private ObstacleManager ground;
	private int score = 0;
	private float elapsed = 0;
	private Rectangle bounds;
	boolean paused = false;
	public int runs = 0;
	public float speed = 0;
	private int interstitialCount = 1;
	private GameStatus state;
	private int groundY;
	private Platform settings;
	final boolean birdChanged;
	public Enemy obstacle;
	public boolean inputEnabled;
	boolean adPending = false;
	public boolean active;
	GameScreen host;

	public GameController(GameScreen host, float widthRatio, float heightRatio, int height, Platform settings) {
		this.host = host;
		this.inputEnabled = true;
		this.active = true;
		this.settings = settings;
		state = GameStatus.MENU;
		this.groundY = height;
		// On Android the scaled speed is divided by heightRatio, so a scaled 100 with heightRatio
		// 2 gives 50; on other platforms it is zero. It has to be set before the Enemy below is
		// built, since the Enemy takes it.
		this.speed = getSettings().scaleToScreen(50);
		if (isAndroid()) {
			speed /= heightRatio;
		} else {
			speed = 0;
		}

		this.birdChanged = settings.isBirdChangeEnabled();

		player = new Bird(33, this.groundY - 40, 17, birdChanged ? 14 : 12);
		player.setBaseY(this.groundY - 30);
		if (birdChanged) {
			Assets.loadExtraTextures();
		}

		obstacle = new Enemy(speed, player.getX() + 60, 0, 22, 22, -60, height, player);
		ground = new ObstacleManager(this, this.groundY + 66);
		// Floor strip 137 wide and 11 tall at groundY + 66; overlapping it in updateRunning ends
		// the round.
		bounds = new Rectangle(0, this.groundY + 66, 137, 11);
		Gdx.app.log("RunningPlatform", getSettings().getPlatformName());
	}

	private void updateMenu(float delta) {
		player.hover(elapsed);
		ground.updateBackground(delta);
	}

	public void addScore(int n) {
		score += n;
	}

	public Platform getSettings() {
		return settings;
	}

	public Bird getPlayer() {
		return player;
	}

	public int getGroundY() {
		return groundY;
	}

	public int getScore() {
		return score;
	}

	public ObstacleManager getGround() {
		return ground;
	}

	public boolean isAndroid() {
		return getSettings().getPlatformName().contains("android");
	}

	public boolean isGameOver() {
		return state == GameStatus.GAMEOVER;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isHighscore() {
		return state == GameStatus.HIGHSCORE;
	}

	public boolean isMenu() {
		return state == GameStatus.MENU;
	}

	public boolean isReady() {
		return state == GameStatus.READY;
	}

	public boolean isRunning() {
		return state == GameStatus.RUNNING;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;

		// The active input processor must be an InputHandler, or this cast throws.
		InputHandler handler = (InputHandler) Gdx.input.getInputProcessor();
		Button togglePause = handler.pauseButton;

		if (paused) {
			togglePause.setTextures(Assets.cloudSmallAlt, Assets.cloudSmallAlt);
		} else {
			togglePause.setTextures(Assets.cloudSmall, Assets.cloudSmall);
		}
	}

	public void setReady() {
		state = GameStatus.READY;
		renderer.setFadeColor(0, 0, 0, 1);
	}

	public void reset() {
		adPending = false;
		score = 0;
		player.reset(groundY - 5);
		ground.reset();
		setReady();
	}

	public void restart() {
		adPending = false;
		player.setX(33);

		Gdx.app.log("intersetialCount", "" + interstitialCount);

		// every fourth restart with a score hands over to the platform instead of returning to the menu
		if ((interstitialCount % 4 == 0)) {
			// interstitialCount starts at 1 and goes up on each restart until it reaches 4. At 4
			// with a score, it moves to 5, the platform is called and the method returns with
			// state and score unchanged. With score 0 it stays at 4, so the next restart that has
			// a score takes this branch.
			if (getScore() > 0) {
				interstitialCount++;
				getSettings().showInterstitialAd();
				return;
			}
		} else {
			interstitialCount++;
		}

		if (isHighscore()) {
			getSettings().trackEvent("RecentScores", "" + getScore());
		}

		getSettings().setAdsEnabled(true);

		// runs decides which background panel GameRenderer draws.
		runs++;
		score = 0;
		player.reset(groundY - 5);
		ground.reset();

		state = GameStatus.MENU;
		player.setBaseY(groundY - 30);
		renderer.setFadeColor(0, 0, 0, 1);
	}

	public void setRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}

	public void setScore(int n) {
		this.score = n;
	}

	public void start() {
		state = GameStatus.RUNNING;
	}

	public void update(float delta) {
		elapsed += delta;

		// elapsed keeps counting while paused, but nothing else is updated.
		if (paused) {
			return;
		}

		// GAMEOVER and HIGHSCORE update nothing, so objects stay still once a round ends.
		switch (state) {
		case MENU:
		case READY:
			updateMenu(delta);
			break;

		case RUNNING:
			updateRunning(delta);
			break;
		default:
			break;
		}
	}

	public void setPlayerY(int n) {
		player.setBaseY(n);
	}

	public void updateRunning(float delta) {
		// Clamps long frames, so a 0.5 s stall is stepped as 0.15 s and movement per step stays
		// bounded.
		if (delta > .15f) {
			delta = .15f;
		}

		player.update(delta);
		ground.update(delta);

		if (ground.checkCollision(player)) {
			// The isAlive check limits sound, shake and fade to the first hit; later frames that
			// still overlap do nothing here.
			if (player.isAlive()) {
				Assets.hitSound.play();
				renderer.backdrop.shake(0.5f, 1000f, 2f);
				ground.stop();
				player.die();
				renderer.setFadeColor(255, 255, 255, 1.5f);
				Assets.fallSound.play();
			}
		}

		if (Intersector.overlaps(player.getBounds(), bounds)) {
			getSettings().setAdsEnabled(true);
			// Clears the renderer's game-over delay so isPauseActive(300) starts counting from
			// this round's end.
			renderer.resetPause();

			if (player.isAlive()) {
				renderer.setFadeColor(255, 255, 255, 1.5f);
				Assets.hitSound.play();
				player.die();

			}

			ground.stop();
			player.disableGravity();
			// Leaving RUNNING stops update from calling updateRunning again; the HUD reset
			// restarts its game-over sequence.
			state = GameStatus.GAMEOVER;
			renderer.hud.reset();
			// Only a strictly higher score becomes HIGHSCORE; a score equal to the stored one
			// stays GAMEOVER.
			if (score > Assets.getHighScore()) {
				Assets.setHighScore(score);
				state = GameStatus.HIGHSCORE;
				getSettings().saveScore(score);
			}
		}
	}
}
