/*
 * Models the player bird with vertical physics in a y-down frame, where positive y is downward.
 * update adds gravity to velocity and velocity to position, keeps a small hit circle in step, and
 * tilts the sprite by direction of travel. flap gives an upward kick only while alive, die stops
 * flapping and switches to a weaker 300 pull, and reset restores a living state. hover sets y from
 * a sine around baseY without using velocity.
 */
package com.apps.games.flyingkuku.gameobjects;

import com.apps.games.flyingkuku.resources.Assets;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

/**
 * getX and getY read position. acceleration holds the (0, 460) gravity that update feeds into
 * velocity.
 */
public class Bird {
    public Vector2 acceleration;
    public Vector2 velocity;
    private Vector2 position;
    private Circle hitCircle;
    private boolean alive;
    private int width;
    private float height;
    private float rotation;
    boolean active = true;
    float elapsed = 0f;
    private float baseY;

    public Bird(float x, float y, int width, int height) {
        this.width = width;
        this.height = height;
        baseY = y;
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        acceleration = new Vector2(0, 460);
        hitCircle = new Circle();
        alive = true;
    }

    public void disableGravity() {
        acceleration.y = 0;
    }

    public void die() {
        alive = false;
        acceleration.y = 300;
    }

    public Circle getBounds() {
        return hitCircle;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isFalling() {
        return velocity.y > 110;
    }

    public void flap() {
        if (alive) {
            Assets.wingSound.play();
            // The negative value is upward, against the positive gravity.
            velocity.y = -144;
        }
    }

    /**
     * Leaves width, height and baseY unchanged.
     */
    public void reset(int y) {
        rotation = 0;
        position.y = y;
        velocity.x = 0;
        velocity.y = 0;
        acceleration.x = 0;
        acceleration.y = 460;
        alive = true;
    }

    public void setX(float x) {
        position.x = x;
    }

    public boolean isDying() {
        // Threshold 70 is below isFalling's 110, so isDying turns true earlier than isFalling.
        return velocity.y > 70 || !alive;
    }

    public void update(float delta) {
        // Velocity is updated before position; cpy keeps the stored acceleration and velocity from
        // being scaled in place.
        velocity.add(acceleration.cpy().scl(delta));

        // At the top limit of -13 the bird is pinned and its vertical speed is zeroed, so it stops
        // rising there.
        if (position.y < -13) {
            position.y = -13;
            velocity.y = 0;
        }

        position.add(velocity.cpy().scl(delta));

        // The circle is centred at (x + 8.5, y + 6) with radius 6.5, following the new position.
        hitCircle.set(position.x + 8.5f, position.y + 6f, 6.5f);

        if (velocity.y < 0) {
            // Rising tilts the nose up at 600 degrees per second. Example: delta 0.05 from 0 gives
            // -30, which is clamped to -20.
            rotation -= 600 * delta;
            if (rotation < -20) {
                rotation = -20;
            }
        }

        if (isFalling() || !alive) {
            // Falling faster than 110, or being dead, tilts down at 480 degrees per second, capped
            // at 90. When dead and rising, both blocks run in the same call.
            rotation += 480 * delta;
            if (rotation > 90) {
                rotation = 90;
            }
        }
    }

    public void setBaseY(float y) {
        baseY = y;
    }

    public void hover(float time) {
        // Moves up to 2 units either side of baseY; sin(7t) repeats about every 0.9 units of time.
        position.y = baseY + (float) Math.sin(time*7)*2;
    }
}
