/*
 * Moves a camera around a circle whose radius shrinks linearly over a set time; shake arms it, and
 * update, called once a frame, applies the offset and turns shaking off.
 */
package com.apps.games.flyingkuku.resources;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;

/**
 * Camera shake. shake(duration, speed, strength) takes the duration in seconds, the speed at which
 * the camera swings about its origin in degrees a second, and the largest offset in world units;
 * the offset fades to nothing as the duration runs out, and then shaking ends by itself.
 */
public class Backdrop {

	public boolean shaking = false;
	private float duration, speed, strength, elapsed;

	public void shake(float duration, float speed, float strength) {
		this.duration = duration;
		this.speed = speed;
		this.strength = strength;
		elapsed = 0;
		shaking = true;
	}

	/**
	 * Moves the camera, which the caller has put back at its origin, and updates it so its
	 * combined matrix is ready for the batch.
	 */
	public void update(float delta, OrthographicCamera camera) {
		elapsed += delta;
		// With a duration of 0 this branch is never taken, so the division below never sees zero
		// and shaking ends on the first update.
		if (elapsed < duration) {
			// Example: shake(0.5f, 360, 10) at elapsed 0.25 gives offset 10 * (1 - 0.5) = 5 and an
			// angle of 90 degrees, so x moves by 0 and y by 5.
			float offset = strength * (1 - elapsed / duration);
			float angle = elapsed * speed * MathUtils.degreesToRadians;
			camera.position.x += offset * MathUtils.cos(angle);
			camera.position.y += offset * MathUtils.sin(angle);
		} else {
			shaking = false;
		}
		camera.update();
	}
}
