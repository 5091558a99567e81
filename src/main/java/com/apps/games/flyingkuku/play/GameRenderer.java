/*
 * Draws each frame for GameController on a y-down camera 136 units wide. renderFrame clears the
 * screen, applies any backdrop shake, and draws a background panel. It then draws posts, bird,
 * score, menu board or game-over HUD according to the controller's state, and finishes with an
 * optional pause dim and a colour fade. setFadeColor starts a tween of the fade alpha from 1 to 0,
 * which drawFade advances and paints over the scene. isPauseActive and resetPause give a one-shot
 * delay before the HUD appears. placeLastItem and updateReviveButton place, move and pulse the
 * last game-over button.
 */
package com.apps.games.flyingkuku.play;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.apps.games.flyingkuku.tweenaccessors.AlphaAccessor;
import com.apps.games.flyingkuku.tweenaccessors.AlphaHolder;
import com.apps.games.flyingkuku.gameobjects.Bird;
import com.apps.games.flyingkuku.gameobjects.Enemy;
import com.apps.games.flyingkuku.gameobjects.MovingBlock;
import com.apps.games.flyingkuku.gameobjects.ObstacleManager;
import com.apps.games.flyingkuku.gameobjects.StaticBlock;
import com.apps.games.flyingkuku.resources.Assets;
import com.apps.games.flyingkuku.resources.Backdrop;
import com.apps.games.flyingkuku.resources.InputHandler;
import com.apps.games.flyingkuku.ui.Button;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

public class GameRenderer {
	private Bird avatar;
	public Animation animation;
	private TextureRegion skyRegion;
	private TextureRegion postRegion;
	private TextureRegion postTopRegion;
	private TextureRegion plankRegion;
	private TextureRegion roofRegion;
	private TextureRegion groundRegion;
	private TextureRegion woodRegion;
	private TextureRegion birdRegion;
	private ObstacleManager level;
	private StaticBlock leftPlank;
	private StaticBlock rightPlank;
	private TextureRegion ropeRegion;
	private TextureRegion iconRegion;
	private TextureRegion shadowRegion;
	private TextureRegion bubbleRegion;
	private TextureRegion sunRegion;

	private MovingBlock leftPost;
	private MovingBlock midPost;
	private MovingBlock rightPost;
	private TweenManager tween;
	/**
	 * Alpha tweened from 1 to 0 by setFadeColor and read by drawFade; at 0 the fade layer is no
	 * longer drawn.
	 */
	private AlphaHolder fade = new AlphaHolder();
	private GameController game;
	public int height;
	private int baseY;
	private List<Button> menuButtons, gameOverButtons;
	private Button pauseButton;
	public OrthographicCamera camera;
	/**
	 * Camera position right after setToOrtho, restored on each shaking frame so the backdrop's
	 * offsets do not pile up.
	 */
	private float cameraOriginX, cameraOriginY;
	public SpriteBatch batch;
	public Backdrop backdrop;
	private ShapeRenderer shapes;
	public RunnerHud hud;
	private Color fadeColor;
	float timerA = 0;
	float timerB = 0;
	int counterA = 0, counterB = 0, counterC = 0;
	float pulseTimer = 0, spareTimer = 0;
	/**
	 * Zero means no deadline is armed; isPauseActive sets it on its first call.
	 */
	long pauseUntil = 0;

	public GameRenderer(GameController game, int height, int baseY) {
		this.game = game;
		this.height = height;
		this.baseY = baseY;
		// The InputHandler must already be the active input processor, since all three button
		// references are taken from it here.
		menuButtons = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButtons();
		gameOverButtons = ((InputHandler) Gdx.input.getInputProcessor()).getGameOverButtons();
		pauseButton = ((InputHandler) Gdx.input.getInputProcessor()).pauseButton;
		camera = new OrthographicCamera();
		// With y pointing down, a smaller y is higher on screen, so positions like baseY - 50 sit
		// above baseY. setToOrtho places the camera at (68, height / 2).
		camera.setToOrtho(true, 136, height);
		Vector3 viewVector = camera.position;
		cameraOriginX = viewVector.x;
		cameraOriginY = viewVector.y;
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		backdrop = new Backdrop();
		shapes = new ShapeRenderer();
		shapes.setProjectionMatrix(camera.combined);
		// initLevel reads the controller's player and obstacle manager, so the controller must be
		// fully built first. The HUD comes after the button lists are read because its reset
		// places the last game-over button, and fadeColor must exist before setFadeColor.
		initLevel();
		bindRegions();
		hud = new RunnerHud(this, game);
		fadeColor = new Color();
		setFadeColor(255, 255, 255, 1.5f);
	}

	private void bindRegions() {
		woodRegion = Assets.gameTitle;
		animation = Assets.wingAnim;
		skyRegion = Assets.wingFrameA;
		postRegion = Assets.pipeTop;
		postTopRegion = Assets.pipeTopAlt;
		plankRegion = Assets.pipeFlipped;
		roofRegion = Assets.scoreBanner;
		groundRegion = Assets.logoText;
		birdRegion = Assets.readyText;
		ropeRegion = Assets.dustPuffA;
		iconRegion = Assets.bannerPanel;
		shadowRegion = Assets.buttonShare;
		bubbleRegion = Assets.pipeCap;
		sunRegion = Assets.buttonHome;
	}

	private void initLevel() {
		avatar = game.getPlayer();
		level = game.getGround();
		leftPlank = level.getTopBlock();
		rightPlank = level.getBottomBlock();
		leftPost = level.getPipe1();
		midPost = level.getPipe2();
		rightPost = level.getPipe3();
	}

	/**
	 * Draws the round with the single Enemy in place of the three posts. It draws the bird and
	 * planks, the enemy's post with its body and both caps, and its trail circles as bullet
	 * sprites at 1/3.5 of the texture width and 1/3 of its height. It then draws the flap frame at
	 * a quarter size on the enemy's hitbox. renderFrame uses it when adPending is set during a
	 * running round.
	 */
	void render(float stateTime) {
		drawAvatar(stateTime);
		drawPlanks();

		Enemy obstacle = game.obstacle;
		batch.draw(plankRegion, obstacle.getX(), obstacle.getY(), obstacle.getWidth(), obstacle.getHeight());
		batch.draw(Assets.pipeBody, obstacle.getX(), obstacle.getY() + obstacle.getHeight() + 45, obstacle.getWidth(), baseY + 66 - (obstacle.getHeight() + 45));
		batch.draw(postRegion, obstacle.getX() - 1, obstacle.getY() + obstacle.getHeight() - 12, 24, postRegion.getRegionHeight());
		batch.draw(postTopRegion, obstacle.getX() - 1, obstacle.getY() + obstacle.getHeight() + 45, 24, postRegion.getRegionHeight());

		for (Circle circle : obstacle.getTrail().getCircles()) {
			batch.draw(Assets.bulletTexture, circle.x, circle.y, Assets.bulletTexture.getWidth() / 3.5f, Assets.bulletTexture.getHeight() / 3);
		}

		Animation anim = Assets.flapAnim;
		TextureRegion frame = (TextureRegion) anim.getKeyFrame(stateTime);
		batch.draw(frame, obstacle.getHitbox().x, obstacle.getHitbox().y, frame.getRegionWidth() / 4, frame.getRegionHeight() / 4);
	}

	/**
	 * Expects at least two game-over buttons; the first two are drawn, and the last one is drawn
	 * by updateReviveButton.
	 */
	protected void drawGameOverButtons() {
		Button homeButton = gameOverButtons.get(0);
		Button shareButton = gameOverButtons.get(1);

		homeButton.draw(batch);
		shareButton.draw(batch);
	}

	/**
	 * Every 0.2 s of frame time, the last button moves 2 units down until its y reaches baseY +
	 * 14. From placeLastItem's baseY that takes 7 steps, about 1.4 s. After that it changes size
	 * by 2 each step. counterC first turns odd, so it shrinks first and then grows back.
	 */
	protected void updateReviveButton() {

		pulseTimer += Gdx.graphics.getDeltaTime();

		Button reviveButton = gameOverButtons.get(gameOverButtons.size() - 1);

		if (pulseTimer >= 0.2f) {
			pulseTimer = 0;
			if (reviveButton.getY() < baseY + 14) {
				reviveButton.setPosition(reviveButton.getX(), reviveButton.getY() + 2);
			} else {
				counterC++;

				// pulse the button by alternately growing and shrinking it
				if (counterC % 2 == 0)
					reviveButton.setBounds(reviveButton.getX(), reviveButton.getY(), reviveButton.getWidth() + 2, reviveButton.getHeight() + 2);
				else {
					reviveButton.setBounds(reviveButton.getX(), reviveButton.getY(), reviveButton.getWidth() - 2, reviveButton.getHeight() - 2);
				}
			}
		}

		reviveButton.draw(batch);
	}

	public void resetPause() {
		pauseUntil = 0;
	}

	/**
	 * The first call after resetPause arms a deadline at now + delay, and later delay values are
	 * ignored until the next reset. For example, a call with 300 at 1000 ms returns true until
	 * 1300 ms and false afterwards.
	 */
	public boolean isPauseActive(long delay) {

		if (pauseUntil == 0) {
			pauseUntil = System.currentTimeMillis() + delay;
		}

		return pauseUntil >= System.currentTimeMillis();
	}

	/**
	 * r, g and b are 0 to 255 and are scaled to 0 to 1. Alpha restarts at 1 and eases to 0 over
	 * duration seconds, since drawFade feeds frame deltas. A new TweenManager replaces the old
	 * one, so a running fade is dropped.
	 */
	public void setFadeColor(int r, int g, int b, float duration) {
		fadeColor.set(r / 255f, g / 255f, b / 255f, 1);
		fade.setAlpha(1f);

		Tween.registerAccessor(AlphaHolder.class, new AlphaAccessor());
		tween = new TweenManager();
		Tween.to(fade, -1, duration).target(0f).ease(TweenEquations.easeOutQuad).start(tween);
	}

	public void renderFrame(float delta, float stateTime) {

		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		if (backdrop.shaking) {
			// restore the camera origin before the shake offset is applied
			Vector3 viewVector = camera.position;
			viewVector.x = cameraOriginX;
			viewVector.y = cameraOriginY;
			backdrop.update(delta, camera);
			batch.setProjectionMatrix(camera.combined);
			camera.update();
		}

		batch.begin();
		// The background panel and posts are drawn with blending off; it is turned on again before
		// the sprites that follow.
		batch.disableBlending();
		if (game.birdChanged) {
			// The panel reaches baseY + 66 plus the plank height.
			batch.draw(Assets.titlePanel, 0, 0, 136, baseY + 66 + leftPlank.getHeight());
		} else {
			// Without the bird change, titlePanel shows on runs 4, 8, 12 and so on, and menuPanel on
			// all other runs, including run 0.
			if (game.runs == 0 || (game.runs % 4 != 0))
				batch.draw(Assets.menuPanel, 0, 0, 136, baseY + 66 + leftPlank.getHeight());
			else
				batch.draw(Assets.titlePanel, 0, 0, 136, baseY + 66 + leftPlank.getHeight());
		}

		// This branch draws only render() and the fade, skipping the posts, pause button, score
		// and the pause dim.
		if (game.adPending && game.isRunning()) {
			batch.enableBlending();
			render(stateTime);
			batch.disableBlending();
			batch.end();

			drawFade(delta);
			return;
		}

		drawPosts();

		batch.enableBlending();

		drawPostTops();

		if (game.isRunning()) {
			pauseButton.draw(batch);
			drawAvatar(stateTime);
			drawScore();
		} else if (game.isReady()) {
			pauseButton.draw(batch);

			drawScore();
			drawAvatar(stateTime);
			drawStatusBar(stateTime);
		} else if (game.isMenu()) {
			// The slide sound plays on the first menu frame after inputEnabled is set; clearing
			// the flag keeps it from replaying every frame.
			if (game.inputEnabled) {
				Assets.slideSound.play();
				game.inputEnabled = false;
			}

			drawSecondary(stateTime);
			drawPlanks();
			drawBoard();

			batch.end();
			drawFade(delta);
			return;
		} else if (game.isGameOver() || game.isHighscore()) {

			drawAvatar(stateTime);

			// The HUD waits 300 ms after the round ends; the deadline is armed on the first
			// game-over frame.
			if (!isPauseActive(300))
				hud.render(batch, stateTime);
		}

		// Planks are drawn after the posts and the bird, so they sit on top of them.
		drawPlanks();

		batch.end();

		if (game.isRunning() || game.isReady()) {

			// The pause dim is a 70% black layer over the full width. The pause button is then
			// redrawn in a fresh batch so it sits above the dim.
			if (game.isPaused()) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shapes.begin(ShapeRenderer.ShapeType.Filled);
				shapes.setColor(new Color(0, 0, 0, 0.7f));
				shapes.rect(0, 0, 136, 300);
				shapes.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}

			batch.begin();
			pauseButton.draw(batch);
			batch.end();
		}
		drawFade(delta);
	}

	private void drawAvatar(float stateTime) {
		// While dying or paused, a single still frame replaces the animation. Both branches rotate
		// about the sprite's centre by getRotation().
		if (avatar.isDying() || game.isPaused()) {
			batch.draw(Assets.wingFrameA, avatar.getX(), avatar.getY(), avatar.getWidth() / 2f, avatar.getHeight() / 2f, avatar.getWidth(), avatar.getHeight(), 1f, 1f,
					avatar.getRotation());
		} else {
			batch.draw((TextureRegion) animation.getKeyFrame(stateTime), avatar.getX(), avatar.getY(),
					avatar.getWidth() / 2f, avatar.getHeight() / 2f, avatar.getWidth(), avatar.getHeight(), 1f, 1f, avatar.getRotation());
		}
	}

	private void drawSecondary(float stateTime) {
		// Menu copy of the animated bird at a fixed x of 59, 30 units below the bird's own y.
		batch.draw((TextureRegion) animation.getKeyFrame(stateTime), 59, avatar.getY() + 30,
				avatar.getWidth() / 2f, avatar.getHeight() / 2f, avatar.getWidth(), avatar.getHeight(), 1f, 1f, avatar.getRotation());
	}

	private void drawPlanks() {
		batch.draw(woodRegion, leftPlank.getX(), leftPlank.getY(), leftPlank.getWidth(), leftPlank.getHeight());
		batch.draw(woodRegion, rightPlank.getX(), rightPlank.getY(), rightPlank.getWidth(), leftPlank.getHeight());
	}

	private void drawBoard() {
		// Menu board image at (24, baseY - 50), 90 by 23, with every menu button drawn over it.
		batch.draw(groundRegion, 24, baseY - 50, 90, 23);

		for (Button b : menuButtons) {
			b.draw(batch);
		}
	}

	private void drawPosts() {
		// The body starts 45 units below the top part and is baseY + 66 - (height + 45) tall, so
		// for a post at y 0 it ends on the floor line at baseY + 66.
		batch.draw(plankRegion, leftPost.getX(), leftPost.getY(), leftPost.getWidth(), leftPost.getHeight());
		batch.draw(Assets.pipeBody, leftPost.getX(), leftPost.getY() + leftPost.getHeight() + 45, leftPost.getWidth(), baseY + 66 - (leftPost.getHeight() + 45));

		batch.draw(plankRegion, midPost.getX(), midPost.getY(), midPost.getWidth(), midPost.getHeight());
		batch.draw(Assets.pipeBody, midPost.getX(), midPost.getY() + midPost.getHeight() + 45, midPost.getWidth(), baseY + 66 - (midPost.getHeight() + 45));

		batch.draw(plankRegion, rightPost.getX(), rightPost.getY(), rightPost.getWidth(), rightPost.getHeight());
		batch.draw(Assets.pipeBody, rightPost.getX(), rightPost.getY() + rightPost.getHeight() + 45, rightPost.getWidth(), baseY + 66 - (rightPost.getHeight() + 45));
	}

	private void drawStatusBar(float stateTime) {
		batch.draw(roofRegion, 24, baseY - 50);
		batch.draw(Assets.birdMid, 38, baseY - 20);
	}

	/**
	 * Centres the score on x 68, half the 136-unit width, by moving 3 units left per digit; a
	 * score of 42 starts at x 62. The shadow copy is drawn one unit lower on the y-down camera,
	 * and the white copy goes over it.
	 */
	private void drawScore() {
		String placeholder = "" + game.getScore();
		int displace = (placeholder.length());

		Assets.shadowFont.draw(batch, "" + game.getScore(), 68 - (displace * 3), baseY - 81);
		Assets.whiteFont.draw(batch, "" + game.getScore(), 68 - (displace * 3), baseY - 82);
	}

	private void drawPostTops() {
		batch.draw(postRegion, leftPost.getX() - 1, leftPost.getY() + leftPost.getHeight() - 12, 24, postRegion.getRegionHeight());
		batch.draw(postTopRegion, leftPost.getX() - 1, leftPost.getY() + leftPost.getHeight() + 45, 24, postRegion.getRegionHeight());
		batch.draw(postRegion, midPost.getX() - 1, midPost.getY() + midPost.getHeight() - 12, 24, postRegion.getRegionHeight());
		batch.draw(postTopRegion, midPost.getX() - 1, midPost.getY() + midPost.getHeight() + 45, 24, postRegion.getRegionHeight());
		batch.draw(postRegion, rightPost.getX() - 1, rightPost.getY() + rightPost.getHeight() - 12, 24, postRegion.getRegionHeight());
		batch.draw(postTopRegion, rightPost.getX() - 1, rightPost.getY() + rightPost.getHeight() + 45, 24, postRegion.getRegionHeight());
	}

	/**
	 * The tween advances only while alpha is above 0. Once it reaches 0, no layer is drawn until
	 * setFadeColor starts a new fade. The 136 by 300 rectangle is tinted with fadeColor at the
	 * current alpha.
	 */
	private void drawFade(float delta) {
		if (fade.getAlpha() > 0) {
			tween.update(delta);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.setColor(fadeColor.r, fadeColor.g, fadeColor.b, fade.getAlpha());
			shapes.rect(0, 0, 136, 300);
			shapes.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	/**
	 * Resets the revive button to (40, baseY) before each game-over sequence.
	 */
	public void placeLastItem() {
		List<Button> specialButtons = gameOverButtons;
		Button lastBtn = specialButtons.get(specialButtons.size() - 1);
		// This is the start position that updateReviveButton() moves down from.
		lastBtn.setPosition(40, baseY);
	}

	public void setLastItemEnabled(boolean flag) {

		List<Button> specialButtons = gameOverButtons;
		Button lastBtn = specialButtons.get(specialButtons.size() - 1);
		lastBtn.setEnabled(flag);
	}
}
