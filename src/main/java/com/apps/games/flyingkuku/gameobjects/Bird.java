package com.apps.games.flyingkuku.gameobjects;

import com.apps.games.flyingkuku.resources.Assets;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

/**
 * getX and getY read the gravity vector. position holds the (0, 460) vector that update feeds into
 * velocity.
 */
public class Bird {
    public Vector2 position;
    public Vector2 velocity;
    private Vector2 gravity;
    private Circle hitCircle;
    private boolean alive;
    private int frame;
    private float spriteIndex;
    private float fallSpeed;
    boolean active = true;
    float elapsed = 0f;
    private float baseY;

    public Bird(float x, float y, int frame, int index) {
        this.frame = frame;
        this.spriteIndex = index;
        baseY = y;
        gravity = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        position = new Vector2(0, 460);
        hitCircle = new Circle();
        alive = true;
    }

    /**
     * Zeroes the value that the constructor and reset set to 460. die sets it to 300 instead.
     */
    public void disableGravity() {
        position.y = 0;
    }

    public void die() {
        alive = false;
        position.y = 300;
    }

    public Circle getBounds() {
        return hitCircle;
    }

    public float getSpriteIndex() {
        return spriteIndex;
    }

    public float getFallSpeed() {
        return fallSpeed;
    }

    public float getFrame() {
        return frame;
    }

    public float getX() {
        return gravity.x;
    }

    public float getY() {
        return gravity.y;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isFalling() {
        return velocity.y > 110;
    }

    /**
     * A dead bird ignores flaps.
     */
    public void flap() {
        if (alive) {
            Assets.wingSound.play();
            velocity.y = -144;
        }
    }

    /**
     * Leaves frame, spriteIndex and baseY unchanged.
     */
    public void reset(int y) {
        fallSpeed = 0;
        gravity.y = y;
        velocity.x = 0;
        velocity.y = 0;
        position.x = 0;
        position.y = 460;
        alive = true;
    }

    public void setX(float x) {
        gravity.x = x;
    }

    /**
     * The threshold of 70 is below isFalling's 110, so a bird counts as dying before it counts as
     * falling.
     */
    public boolean isDying() {
        return velocity.y > 70 || !alive;
    }

    public void update(float delta) {
        velocity.add(position.cpy().scl(delta));

        // Clamps getY at -13 and cancels velocity there, so the bird cannot move past that value.
        if (gravity.y < -13) {
            gravity.y = -13;
            velocity.y = 0;
        }

        gravity.add(velocity.cpy().scl(delta));

        // The circle has radius 6.5 and is offset 8.5 and 6 from getX and getY. It is set after
        // the move, so collisions use this frame's values.
        hitCircle.set(gravity.x + 8.5f, gravity.y + 6f, 6.5f);

        if (velocity.y < 0) {
            // Drops at 600 per second to a floor of -20, which takes about 0.033 s from 0.
            fallSpeed -= 600 * delta;
            if (fallSpeed < -20) {
                fallSpeed = -20;
            }
        }

        if (isFalling() || !alive) {
            // Rises at 480 per second to a cap of 90. Starting from 0, the cap is reached after
            // 0.1875 s.
            fallSpeed += 480 * delta;
            if (fallSpeed > 90) {
                fallSpeed = 90;
            }
        }
    }

    public void setBaseY(float y) {
        baseY = y;
    }

    public void hover(float delta) {
        // The result stays within baseY ± 2 because sine is bounded by 1.
        gravity.y = baseY + (float) Math.sin(delta*7)*2;
    }
}
