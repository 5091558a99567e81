/*
 * Holds an enemy's spawn data, position, size, a 21 by 21 hitbox and a CircleTrail built from that
 * hitbox. state starts at Started, and the getters expose the hitbox, trail, size and position.
 */
package com.apps.games.flyingkuku.gameobjects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Enemy {
    int width = 22;
    int height = 60;
    boolean scored = false;
    boolean hit = false;
    boolean passed = false;
    int spawnX = 0;

    float speed;

    float spawnTime = 0f;

    private float offset;
    private Rectangle topBounds, bottomBounds;
    private Rectangle hitbox, gapBounds;
    private Rectangle coinBounds;

    Bird bird;

    Vector2 position;

    private boolean spawned = false;

    private Random random;

    CircleTrail trail;

    Random rng;

    float elapsed = 0f;

    enum EnemyState {
        Started, Running, Ended
    }

    EnemyState state;

    public Enemy(float xIndex, float x, float y, int w, int h, float offset, float speed, Bird bird) {

        this.spawnX = (int)xIndex;
        this.speed = speed;

        // spawnX is the truncated xIndex plus 15; for example, 40.7 gives 55.
        spawnX += 15;

        random = new Random();

        topBounds = new Rectangle();
        bottomBounds = new Rectangle();

        coinBounds = new Rectangle();

        gapBounds = new Rectangle();
        hitbox = new Rectangle();

        this.offset = offset;
        this.bird = bird;
        position = new Vector2(x, y);
        width = w;
        height = h;
        spawnTime = System.currentTimeMillis();

        // CircleTrail reads the hitbox coordinates once in its constructor, so it uses the hitbox
        // as it stands at this point, before the set call below.
        trail = new CircleTrail(hitbox);

        rng = new Random();

        state = EnemyState.Started;

        // (20 - w) / 2 is integer division: w 22 gives -1, so x is position.x - 3. y is 21 because
        // gapBounds is still all zeros here.
        hitbox.set(position.x - (20 - w) / 2 - 4,
                gapBounds.y + 21, 21, 21);
    }

    public CircleTrail getTrail() {
        return trail;
    }

    public Rectangle getHitbox() {
        return hitbox;
    }

    public int getHeight() {
        return height;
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
}
