/*
 * Wraps a libGDX Sound so that both play and setVolume, which plays at the given gain, do nothing
 * while the game is muted.
 */
package com.apps.games.flyingkuku.resources;

import com.badlogic.gdx.audio.Sound;

public class SoundEffect {
	private final Sound sound;
	
	SoundEffect(Sound sound) {
		this.sound = sound;
	}
	
	public void dispose() {
		sound.dispose();
	}
	
	public void play() {
		if (!Assets.isMuted()) {
			sound.play();
		}
	}

	public void setVolume(float gain) {
		if (!Assets.isMuted()) {
			sound.play(gain);
		}
	}
}
