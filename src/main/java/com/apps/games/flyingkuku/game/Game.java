/*
 * Starts the game on a splash screen built with this game and the host's Platform, and frees
 * Assets once libGDX disposes the game.
 */
package com.apps.games.flyingkuku.game;

import com.apps.games.flyingkuku.resources.Assets;
import com.apps.games.flyingkuku.screens.SplashScreen;
import com.apps.games.flyingkuku.ui.Platform;

/**
 * The libGDX game. It keeps the host's Platform, opens on the splash screen and releases the
 * assets when the host disposes it.
 */
public class Game extends com.badlogic.gdx.Game {

	private final Platform platform;

	public Game(Platform platform) {
		this.platform = platform;
	}

	@Override
	public void create() {
		// setScreen calls show on the new screen, so play begins here, with the Platform that the
		// constructor kept.
		setScreen(new SplashScreen(this, platform));
	}

	/**
	 * The base class hides the current screen before the assets go.
	 */
	@Override
	public void dispose() {
		super.dispose();
		Assets.dispose();
	}
}
