package com.apps.games.flyingkuku.gameobjects;

import com.badlogic.gdx.math.Vector2;

/**
 * A segment with a position and a constant velocity. It flags itself offscreen once getRight()
 * drops below 0.
 */
public class Block {
    protected Vector2 position;
    protected Vector2 velocity;
    protected boolean offscreen;
    protected int width;
    protected int height;

    public Block(float x, float y, int width, int height, float velX) {
        position = new Vector2(x, y);
        velocity = new Vector2(velX, 0);
        this.width = width;
        this.height = height;
        offscreen = false;
    }

    public int getHeight() {
        return height;
    }

    public float getRight() {
        return position.d + width;
    }

    public int getWidth() {
        return width;
    }

    public float getX() {
        return position.d;
    }

    public float getY() {
        return position.e;
    }

    public boolean isOffscreen() {
        return offscreen;
    }

    public void setX(float x) {
        position.d = x;
        offscreen = false;
    }

    /**
     * Zeroes only velocity.d; the other component keeps the 0 the constructor gave it.
     */
    public void stop() {
        velocity.d = 0;
    }

    public void update(float delta) {
        position.b(velocity.c().g((delta)));
        // With width 22, the flag is set once x falls below -22. Only setX clears it again.
        if (position.d + width < 0)
            offscreen = true;
    }
}
