/*
 * Axis-aligned box that scrolls horizontally at a fixed velocity. update moves it by velocity
 * times delta and marks it offscreen once its right edge passes x 0. setX repositions it and
 * clears that flag so owners can reuse it.
 */
package com.apps.games.flyingkuku.gameobjects;

import com.badlogic.gdx.math.Vector2;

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
        return position.x + width;
    }

    public int getWidth() {
        return width;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public boolean isOffscreen() {
        return offscreen;
    }

    public void setX(float x) {
        position.x = x;
        offscreen = false;
    }

    public void stop() {
        velocity.x = 0;
    }

    public void update(float delta) {
        position.add(velocity.cpy().scl((delta)));
        // Example: x -23 with width 22 gives a right edge of -1, so the flag is set, and it stays
        // set until setX.
        if (position.x + width < 0)
            offscreen = true;
    }
}
