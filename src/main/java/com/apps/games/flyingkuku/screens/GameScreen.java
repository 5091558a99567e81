/*
 * Builds the game world, its input handler and its renderer with a shared world scale, then on
 * each frame advances the world and draws it, logging the run count to the host when the screen is
 * hidden.
 */
package com.apps.games.flyingkuku.screens;

import com.apps.games.flyingkuku.play.GameController;
import com.apps.games.flyingkuku.play.GameRenderer;
import com.apps.games.flyingkuku.resources.InputHandler;
import com.apps.games.flyingkuku.ui.Platform;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class GameScreen implements Screen {

    private GameController world;
	private GameRenderer overlay;
	private float elapsed;

	public GameScreen(Platform settings) {
		float worldWidth = 136;
		float viewportWidth = Gdx.graphics.getWidth();
		float viewportHeight = Gdx.graphics.getHeight();
		// The world is 136 units wide and its height follows the screen's aspect. For 1080x1920,
		// scaleX is about 7.94, the height about 241.8 (half cast to 120), and the vertical factor
		// 1920/241.8 is also about 7.94.
		float scaleFactorX = (viewportWidth) / worldWidth;
		float worldHeight = viewportHeight / scaleFactorX;
		float worldHalfHeight = worldHeight / 2;
		world = new GameController(this, scaleFactorX, viewportHeight / worldHeight, (int) worldHalfHeight, settings);
		Gdx.input.setInputProcessor(new InputHandler(world, scaleFactorX, viewportHeight / worldHeight));
		overlay = new GameRenderer(world, (int)worldHeight,
				(int) worldHalfHeight);
		world.setRenderer(overlay);
	}

	@Override
	public void hide() {
		if(world != null) {
			world.getSettings().trackEvent("GamePlayCount", "" + world.runs);
		}
	}
	
	@Override
	public void render(float delta) {
		// Total time since the screen started, passed to the renderer along with the frame delta.
		elapsed += delta;
		world.update(delta);
		overlay.renderFrame(delta, elapsed);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

	}
	@Override
	public void resume() {
		if(world.isMenu()){
			world.inputEnabled = true;
		}
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}
}
