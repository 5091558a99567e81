package com.apps.games.flyingkuku.screens;

import com.apps.games.flyingkuku.tweenaccessors.SpriteColorAccessor;
import com.apps.games.flyingkuku.app.Game;
import com.apps.games.flyingkuku.resources.Assets;
import com.apps.games.flyingkuku.ui.Platform;
import c.a.a_2;
import c.a.c_2;
import c.a.e_2;
import c.a.g_2;
import c.a.h_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Fades in the logo sprite through a tween while assets load, then switches to GameScreen.
 */
public class SplashScreen implements Screen {

	private Sprite birdSprite;
	private SpriteBatch batch;

	private h_2 stage;

	private Game game;
	Platform platform;

	boolean gameLoaded = false;

	public SplashScreen(Game game, Platform settings) {
		this.game = game;
		this.platform = settings;
	}

	@Override
	public void render(float delta) {
		// Switching needs the platform's sound setting on, Assets.loaded, and the tween callback
		// to have fired.
		if (platform.isSoundOn()) {
			if (Assets.loaded && gameLoaded) {
				game.setScreen(new GameScreen(platform));
			}
		}
		stage.b(delta);
		Gdx.g.H(0, 0, 0, 1);
		Gdx.g.r(GL20.GL_COLOR_BUFFER_BIT);
		batch.h();
		birdSprite.draw(batch);
		batch.A();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	private void setupTweens() {
		c_2.A(Sprite.class, new SpriteColorAccessor());

		stage = new h_2();

		e_2 cb = new e_2() {
			@Override
			public void a(int type, a_2<?> source) {
				// This callback is the only place gameLoaded becomes true.
				gameLoaded = true;
			}
		};

		c_2 tween = c_2.E(birdSprite, 1, .8f).C(1).x(g_2.d)
				.l(1, .4f).n(cb).o(8);
		tween.q(stage);
	}

	@Override
	public void show() {
		birdSprite = new Sprite(new Texture(Gdx.files.a("data/logobird.png")));
		birdSprite.y(1, 1, 1, 0);

		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		float fixedWidth = width * 1.0f;
		// Both dimensions get the same factor, so the logo keeps its proportions.
		float scale = fixedWidth / birdSprite.r();

		birdSprite.C(birdSprite.r() * scale,birdSprite.n() * scale);

		birdSprite.B(width / 2 - birdSprite.r() / 2, height / 2- birdSprite.n() / 2

					);

		// The tween targets birdSprite, so it must already exist. render needs stage and batch,
		// which are only created here.
		setupTweens();
		batch = new SpriteBatch();

		// Loading is synchronous, so Assets.loaded is true before the first render.
		Assets.load(platform);
	}

	@Override
	public void c() {

	}

	@Override
	public void pause() {
	}

	@Override
	public void e() {
	}

	@Override
	public void a() {
	}
}
