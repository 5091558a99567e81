/*
 * Shows a logo sprite that fades over a tween while the assets load, then replaces itself with
 * GameScreen. show sizes the sprite to the screen width, centres it, starts the tween and loads
 * the assets before the first render. Each render checks three conditions before switching: the
 * host's remote config is loaded, Assets.loaded is set and the tween has finished. Until then it
 * keeps drawing the sprite on a black background.
 */
package com.apps.games.flyingkuku.screens;

import com.apps.games.flyingkuku.tweenaccessors.SpriteColorAccessor;
import com.apps.games.flyingkuku.game.Game;
import com.apps.games.flyingkuku.resources.Assets;
import com.apps.games.flyingkuku.ui.Platform;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SplashScreen implements Screen {

	private Sprite birdSprite;
	private SpriteBatch batch;

	private TweenManager stage;

	private Game game;
	Platform platform;

	boolean gameLoaded = false;

	public SplashScreen(Game game, Platform settings) {
		this.game = game;
		this.platform = settings;
	}

	@Override
	public void render(float delta) {
		// Switching needs remote config loaded (isConfigLoaded), Assets.loaded, and the tween callback
		// to have fired.
		if (platform.isConfigLoaded()) {
			if (Assets.loaded && gameLoaded) {
				// After the switch, the rest of this render still runs, so the logo is drawn once
				// more.
				game.setScreen(new GameScreen(platform));
			}
		}
		stage.update(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		birdSprite.draw(batch);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	private void setupTweens() {
		Tween.registerAccessor(Sprite.class, new SpriteColorAccessor());

		stage = new TweenManager();

		TweenCallback cb = new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				gameLoaded = true;
			}
		};

		// The sprite starts at alpha 0, and the tween moves it to target 1 over 0.8 s.
		// repeatYoyo(1, .4f) plays it back once after a 0.4 s pause, so the COMPLETE callback
		// fires after about 2.0 s and sets gameLoaded.
		Tween tween = Tween.to(birdSprite, 1, .8f).target(1).ease(TweenEquations.easeInOutQuad)
				.repeatYoyo(1, .4f).setCallback(cb).setCallbackTriggers(TweenCallback.COMPLETE);
		tween.start(stage);
	}

	@Override
	public void show() {
		birdSprite = new Sprite(new Texture(Gdx.files.internal("data/logobird.png")));
		birdSprite.setColor(1, 1, 1, 0);

		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		float fixedWidth = width * 1.0f;
		// The scale makes the sprite as wide as the screen and keeps its aspect; for example, a
		// 512 px image on a 1080 px screen scales by about 2.11.
		float scale = fixedWidth / birdSprite.getWidth();

		birdSprite.setSize(birdSprite.getWidth() * scale,birdSprite.getHeight() * scale);

		birdSprite.setPosition(width / 2 - birdSprite.getWidth() / 2, height / 2- birdSprite.getHeight() / 2

					);

		// The tween targets birdSprite, so the sprite must exist before this call.
		setupTweens();
		batch = new SpriteBatch();

		// Runs synchronously on this thread, so the first render follows a full asset load.
		Assets.load(platform);
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void hide() {
	}
}
