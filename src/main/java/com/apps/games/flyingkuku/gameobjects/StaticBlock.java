/*
 * Block that keeps its size while scrolling. setPosition sets x and the horizontal velocity but
 * leaves the offscreen flag as it was.
 */
package com.apps.games.flyingkuku.gameobjects;

public class StaticBlock extends Block {
    public StaticBlock(float x, float y, int width, int height, float velX) {
        super(x, y, width, height, velX);
    }

    public void setPosition(float x, float dx) {
        position.x = x;
        velocity.x = dx;
    }
}
