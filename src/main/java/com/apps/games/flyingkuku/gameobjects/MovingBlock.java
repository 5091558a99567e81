/*
 * Pipe obstacle built on Block. Its top section spans its height from y, and after a 45-unit gap a
 * bottom section reaches down to maxY. update rebuilds four hitboxes from the current position,
 * collidesWith tests the bird's circle against them, and every setX rerolls the height.
 */
package com.apps.games.flyingkuku.gameobjects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class MovingBlock extends Block {
    private Rectangle upperHitbox, lowerHitbox, topHitbox, bottomHitbox;
    private boolean passed = false;
    int startX = 0;
    private Random random;
    private float maxY;

    public MovingBlock(float advance, float x, float y, int width, int height, float velX, float maxY) {
        super(x, y, width, height, velX);
        this.startX = (int)advance;
        // startX is the minimum pipe height: the truncated advance plus 15.
        startX += 15;
        random = new Random();

        upperHitbox = new Rectangle();
        lowerHitbox = new Rectangle();
        topHitbox = new Rectangle();
        bottomHitbox = new Rectangle();
        this.maxY = maxY;
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        // nextInt(90) gives 0 to 89, so with startX 55 the height falls in 55 to 144. passed is
        // cleared so the pipe can score again.
        this.height = random.nextInt((90)) + startX;
        this.passed = false;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        topHitbox.set(position.x, position.y, width, height);
        // Example: y 0 and height 60 give a top of 0–60 and a bottom from 105 to maxY. The 20 by
        // 11 caps sit at 49–60 and 105–116, at x + 1 for width 22.
        bottomHitbox.set(position.x, position.y + height + 45,
                width, (maxY - (position.y + height + 45)));
        upperHitbox.set(position.x - (20 - width) / 2,
                position.y + height - 11, 20, 11);
        lowerHitbox.set(position.x - (20 - width) / 2, bottomHitbox.y, 20, 11);
    }

    public boolean collidesWith(Bird bird) {
        // Intersections are tested only once the pipe's x is below bird.getX() + bird.getWidth().
        // Otherwise the method returns false.
        if (position.x < bird.getX() + bird.getWidth()) {
            return (Intersector.overlaps(bird.getBounds(), topHitbox)
                    || Intersector.overlaps(bird.getBounds(), bottomHitbox)
                    || Intersector.overlaps(bird.getBounds(), upperHitbox)
                    || Intersector.overlaps(bird.getBounds(), lowerHitbox));
        }
        return false;
    }

    public boolean isPassed() {
        return passed;
    }

    public void reset(float x, float dy) {
        // The velocity is set first; setX then rerolls the height and clears passed.
        velocity.x = dy;
        setX(x);
    }

    public void setPassed(boolean state) {
        passed = state;
    }
}
