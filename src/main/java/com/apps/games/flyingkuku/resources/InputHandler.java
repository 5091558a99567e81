/*
 * Turns touches and keys into game actions, chosen by the state GameController reports: menu,
 * ready, running, game over or high score. Touch coordinates are divided by the scale factors
 * GameScreen passes in to get world units. Buttons are marked pressed in touchDown and act in
 * touchUp only when the release lands on a button already pressed, so one touch needs both events
 * in that order. The menu and game over buttons are kept in two lists, exposed by getters; menu
 * and game over buttons share positions, but each state tests only its own set.
 */
package com.apps.games.flyingkuku.resources;

import com.apps.games.flyingkuku.gameobjects.Bird;
import com.apps.games.flyingkuku.play.GameController;
import com.apps.games.flyingkuku.play.RunnerHud;
import com.apps.games.flyingkuku.ui.Button;
import com.apps.games.flyingkuku.ui.Platform;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes care of all the input from the user, where it processes it and allows
 * the player to move the bird around.
 */
public class InputHandler implements InputProcessor {

	/**
	 * Queried on every event to pick the branch for the current state.
	 */
	private GameController world;

	private Bird bird;
	/**
	 * Screen pixels per world unit on each axis.
	 */
	private float scaleX, scaleY;

	private int inputMode = 1;

	/** Menu Buttons **/
	private List<Button> menuButtons;
	private Button playButton, leaderboardButton, rateButton, shareButton;

	/** Game Over Buttons **/
	private List<Button> gameOverButtons;
	private Button gameOverHome, gameOverScore, gameOverRevive;

	/** Sound Button **/
	public Button soundToggle;

	public Button pauseButton;

	private Button helpButton;

	public InputHandler(GameController world, float factorX, float factorY) {
		this.world = world;
		bird = world.getPlayer();
		int gameHeight = world.getGroundY();
		scaleX = factorX;
		scaleY = factorY;
		menuButtons = new ArrayList<Button>();
		gameOverButtons = new ArrayList<Button>();
		// playButton and gameOverHome share the spot (24, groundY + 40), and leaderboardButton and
		// gameOverScore share (70, groundY + 40).
		playButton = new Button(24, gameHeight + 40, 40,
				22, Assets.pipeCap, Assets.pipeCap);
		leaderboardButton = new Button(70, gameHeight + 40, 40,
				22, Assets.buttonMenu, Assets.buttonMenu);
		rateButton = new Button(-5, world.speed + 4, 40,
				22, Assets.buttonHome, Assets.buttonHome);
		rateButton.setEnabled(true);
		shareButton = new Button(100, world.speed + 4, 40,
				22, Assets.buttonScore, Assets.buttonScore);
		shareButton.setEnabled(true);
		// A muted game starts with soundOnIcon and an unmuted one with soundOffIcon; touchUp keeps
		// this pairing when it toggles.
		soundToggle = new Button(112, world.getGroundY() - 4,
				36, 16, Assets.isMuted() ? Assets.soundOnIcon : Assets.soundOffIcon,
						Assets.isMuted() ? Assets.soundOnIcon : Assets.soundOffIcon);
						
						// pauseButton is sized to the cloudSmall region, is in neither list and is
						// tested only in the ready and running states.
						pauseButton = new Button(10, gameHeight - 82,
								Assets.cloudSmall.getRegionWidth(), Assets.cloudSmall.getRegionHeight(), Assets.cloudSmall, Assets.cloudSmall);

						helpButton = new Button(0, -4, 17, 18, Assets.coinIcon,
								Assets.coinIcon);


		gameOverHome = new Button(24, gameHeight + 40, 40,
				22, Assets.buttonShare, Assets.buttonShare);
		gameOverScore = new Button(70, gameHeight + 40, 40,
				22, Assets.buttonScore, Assets.buttonScore);
		gameOverRevive = new Button(40, gameHeight, 54,
				24, Assets.gameOverPanel, Assets.gameOverPanel);
		menuButtons.add(playButton);
		menuButtons.add(leaderboardButton);
		menuButtons.add(rateButton);
		menuButtons.add(shareButton);
		menuButtons.add(soundToggle);

		gameOverButtons.add(gameOverHome);
		gameOverButtons.add(gameOverScore);
		gameOverButtons.add(gameOverRevive);
	}

	private int toWorldX(int x) {
		// Truncates toward zero; for example, with scaleX 5 a touch at 203 px maps to world x 40.
		return (int) (x / scaleX);
	}

	private int toWorldY(int y) {
		return (int) (y / scaleY);
	}

	public List<Button> getGameOverButtons() {
		return gameOverButtons;
	}

	public List<Button> getMenuButtons() {
		return menuButtons;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		int x = toWorldX(screenX), y = toWorldY(screenY);
		if (world.isMenu()) {
			// Every menu button is tested with no early return, so each one inside the touch
			// records a press.
			playButton.touchDownHit(x, y);
			leaderboardButton.touchDownHit(x, y);
			rateButton.touchDownHit(x, y);
			shareButton.touchDownHit(x, y);
			soundToggle.touchDownHit(x, y);

		} else if (world.isReady()) {
			// In the ready state, a tap on pause neither starts the game nor flaps; any other tap
			// does both.
			if (pauseButton.touchDownHit(x, y)) {
				return true;
			}
			world.start();
			bird.flap();
		} else if (world.isRunning()) {
			if (pauseButton.touchDownHit(x, y)) {
				return true;
			}
			// world.isPaused() is the flag the pause button toggles. While it is set, taps don't
			// flap.
			if (!world.isPaused())
				bird.flap();
		} else if (world.isGameOver() || world.isHighscore()) {
			// Here taps only mark presses; the actions run on release, after the result slide has
			// finished.
			gameOverHome.touchDownHit(x, y);
			gameOverScore.touchDownHit(x, y);
			gameOverRevive.touchDownHit(x, y);
		}

		// Every touchDown is reported as handled.
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		int x = toWorldX(screenX), y = toWorldY(screenY);
		if (world.isMenu()) {
			if (playButton.touchUpHit(x, y)) {
				// Leaves the menu with ads turned off and puts the player 5 units above the ground
				// y.
				world.getSettings().setAdsEnabled(false);
				world.setReady();
				world.setPlayerY(world.getGroundY() - 5);
				world.getSettings().trackClick("MenuStartButnClicked");
				return true;
			}
			if(leaderboardButton.touchUpHit(x, y)) {
				world.getSettings().showLeaderboard();
				return true;
			}
			if (rateButton.touchUpHit(x, y)) {
				world.getSettings().showRateDialog();
				world.getSettings().trackClick("RateButnClicked");
				return true;
			}
			if (shareButton.touchUpHit(x, y)) {
				world.getSettings().shareResult(false, 0);
				world.getSettings().trackClick("GameShareButnClicked");
				return true;
			}
					
			if (soundToggle.touchUpHit(x, y)) {
				// Flips the stored flag, then swaps the icon so that a muted game shows
				// soundOnIcon.
				if (Assets.isMuted()) {
					Assets.setMuted(false);
					soundToggle.setTextures(Assets.soundOffIcon, Assets.soundOffIcon);

				} else {
					Assets.setMuted(true);
					soundToggle.setTextures(Assets.soundOnIcon, Assets.soundOnIcon);

				}
				return true;
			}

			// A menu release that hits no button cycles the wing frames, but only when bird change is
			// off and switch bird is on. The renderer gets the rebuilt animation.
			if (!world.getSettings().isBirdChangeEnabled() && world.getSettings().isSwitchBirdEnabled()) {
				Assets.nextWingFrame();
				Assets.clickSound.play();
				world.renderer.animation = Assets.wingAnim;
			}
		} else if (world.isRunning() || world.isReady()) {
			// The pause toggle acts on release, and the method still returns false.
			if (pauseButton.touchUpHit(x, y))
				world.setPaused(!world.isPaused());
		} else if (world.isGameOver() || world.isHighscore()) {
			// Game over buttons ignore releases until RunnerHud.slideFinished is set.
			if (RunnerHud.slideFinished) {
				if (gameOverHome.touchUpHit(x, y)) {
					world.restart();
					return true;
				}
				if (gameOverScore.touchUpHit(x, y)) {
					world.getSettings().shareResult(true, world.getScore());
					world.getSettings().trackClick("ScoreShareButnClicked");
					return true;
				}
				if (gameOverRevive.touchUpHit(x, y)) {
					world.getSettings().showRewardedAd(new Platform.Callback() {
						@Override
						public void onComplete() {
							// Reviving keeps the score: it is read before reset and written back
							// afterwards, once the rewarded ad completes.
							int score = world.getScore();
							world.reset();
							world.setScore(score);
						}
					});
				}
			}
		}
		// Reached by releases that hit nothing and by the pause and revive branches.
		return false;
	}

	@Override
	public boolean keyUp(int keyCode) {
		return false;
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Space or W starts the game and flaps; back or escape leaves the game over screen or toggles pause.
		if (keyCode == Input.Keys.SPACE || keyCode == Input.Keys.W) {
			// From the menu, the key goes to ready like the play button, but does not flap, turn
			// ads off or track a click.
			if (world.isMenu()) {
				world.setReady();
				world.setPlayerY(world.getGroundY() - 5);
				return true;
			} else {
				if (world.isReady())
					world.start();
				// The flap runs in every state but the menu; in the game over states it is
				// followed by a restart once the slide has finished.
				bird.flap();
				if ((world.isGameOver() || world.isHighscore()) && RunnerHud.slideFinished)
					world.restart();
			}
		}
		if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
			if ((world.isGameOver() || world.isHighscore()) && RunnerHud.slideFinished) {
				Assets.swooshSound.play();
				world.restart();
				return true;
			} else if (world.isRunning() || world.isReady()) {
				world.setPaused(!world.isPaused());
			} else if (world.isMenu()) {
				// On the menu, back or escape asks the host to show its quit dialog.
				world.getSettings().showQuitDialog();
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
