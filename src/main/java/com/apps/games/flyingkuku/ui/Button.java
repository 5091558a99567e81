/*
 * A rectangular touch target in world units, drawn from a normal and a pressed region. A press
 * recorded by touchDownHit fires in touchUpHit only if the release is also inside the bounds, and
 * it then plays the click and swoosh sounds. A disabled button is not drawn and ignores touches.
 */
package com.apps.games.flyingkuku.ui;

import com.apps.games.flyingkuku.resources.Assets;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Button {

	
	private TextureRegion texture, pressedTexture;

	/** Whether the button has been pressed **/
	private boolean pressed = false;

	/** Bounds **/
	private Rectangle bounds;
	public boolean enabled = true;
	private float x, y, width, height;

	public Button(float x, float y, float width, float height,
			TextureRegion buttonTexture, TextureRegion pressedButtonTexture) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.texture = buttonTexture;
		this.pressedTexture = pressedButtonTexture;
		// bounds is rebuilt whenever position or size changes, so hit tests match what draw shows.
		this.bounds = new Rectangle(x, y, width, height);
	}

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.bounds = new Rectangle(x, y, width, height);
	}

	public void draw(SpriteBatch batch) {
		if (enabled)
			if (pressed) {

				// The pressed look is shifted 1 unit right and down and drawn 1 unit smaller.
				batch.draw(pressedTexture, x + 1, y + 1,
						width - 1, height - 1);

			} else {
				batch.draw(texture, x, y, width, height);
			}
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean touchDownHit(int screenX, int screenY) {
		if (!enabled)
			return false;
		// Marks the press only when the touch starts inside the bounds.
		if (bounds.contains(screenX, screenY)) {
			pressed = true;
			return true;
		}
		return false;
	}

	public boolean touchUpHit(int screenX, int screenY) {
		if (!enabled)
			return false;
		// Both a prior press and a release inside are needed; any other release clears the press,
		// so sliding off the button cancels it.
		if (bounds.contains(screenX, screenY) && pressed) {
			pressed = false;
			Assets.clickSound.play();
			Assets.swooshSound.play();
			return true;
		}
		pressed = false;
		return false;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		bounds = new Rectangle(x, y, width, height);
	}
	
	public void setTextures(TextureRegion buttonTexture, TextureRegion pressedButtonTexture)
	{
		this.texture = buttonTexture;
		this.pressedTexture = pressedButtonTexture;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

	}

}
