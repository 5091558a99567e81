/*
 * Owns the two ground blocks and three pipes for a run and drives them together. update scrolls
 * everything and recycles whatever has left the screen, checkCollision scores passed pipes and
 * tests hits, stop freezes all five, and reset puts them back at their starting layout.
 * updateBackground scrolls only the ground.
 */
package com.apps.games.flyingkuku.gameobjects;

import com.apps.games.flyingkuku.play.GameController;
import com.apps.games.flyingkuku.resources.Assets;

public class ObstacleManager {
    private StaticBlock topBlock, bottomBlock;
    private MovingBlock pipe1, pipe2, pipe3;
    private GameController scene;
    public Float startX;



    public ObstacleManager(GameController scene, float y) {
        this.scene = scene;
        // scene.speed becomes each pipe's advance, so minimum pipe height is speed plus 15.
        this.startX = scene.speed;
        // The two 143-wide ground blocks sit end to end, so together they cover 0 to 286.
        topBlock = new StaticBlock(0, y, 143, 62,
                -60);
        bottomBlock = new StaticBlock(topBlock.getRight(), y,
                143, 62, -60);
        // The pipes start at x 210, 284 and 358, each 22 wide with 52 between them. y is the
        // pipes' maxY, the lower limit for the bottom section.
        pipe1 = new MovingBlock(startX, 210, 0, 22, 60,
                -60, y);
        pipe2 = new MovingBlock(startX, pipe1.getRight() + 52, 0,
                22, 70, -60,
                y);
        pipe3 = new MovingBlock(startX, pipe2.getRight() + 52,
                0, 22, 60,
                -60, y);
    }

    private void notifyScene(int points) {
        scene.addScore(points);
    }

    /**
     * At most one pipe scores per call because of the else-if chain. A pipe counts as passed once
     * its centre (x + 11 for width 22) is less than bird.getX() + bird.getWidth(). Scoring runs
     * before the collision test, so a pipe can score in the same call in which it collides.
     */
    public boolean checkCollision(Bird bird) {
        if (!pipe1.isPassed()
                && pipe1.getX() + pipe1.getWidth()/2 < bird.getX()
                + bird.getWidth()) {
            notifyScene(1);
            pipe1.setPassed(true);
            // This method only sets the volume; it makes no play call.
            Assets.pointSound.setVolume(0.8f);
        } else if (!pipe2.isPassed()
                && pipe2.getX() + pipe2.getWidth()/2 < bird.getX()
                + bird.getWidth()) {
            notifyScene(1);
            pipe2.setPassed(true);
            Assets.pointSound.setVolume(0.8f);
        } else if (!pipe3.isPassed()
                && pipe3.getX() + pipe3.getWidth()/2 < bird.getX()
                + bird.getWidth()) {
            notifyScene(1);
            pipe3.setPassed(true);
            Assets.pointSound.setVolume(0.8f);
        }
        return pipe1.collidesWith(bird) || pipe2.collidesWith(bird)
                || pipe3.collidesWith(bird);
    }

    public StaticBlock getBottomBlock() {
        return bottomBlock;
    }

    public StaticBlock getTopBlock() {
        return topBlock;
    }

    public MovingBlock getPipe1() {
        return pipe1;
    }

    public MovingBlock getPipe2() {
        return pipe2;
    }

    public MovingBlock getPipe3() {
        return pipe3;
    }

    public void reset() {
        // Restores the ground layout and a -60 velocity without changing the offscreen flags.
        topBlock.setPosition(0, -60);
        bottomBlock.setPosition(topBlock.getRight(), -60);

        // Each pipe reset also rerolls its height and clears passed, in order, so each new x comes
        // from the previous pipe's right edge.
        pipe1.reset(210, -60);
        pipe2.reset(pipe1.getRight() + 52, -60);
        pipe3.reset(pipe2.getRight() + 52, -60);
    }

    /**
     * Zeroes all five horizontal velocities; positions stay where they are.
     */
    public void stop() {
        topBlock.stop();
        bottomBlock.stop();
        pipe1.stop();
        pipe2.stop();
        pipe3.stop();
    }

    public void update(float delta) {
        topBlock.update(delta);
        bottomBlock.update(delta);
        pipe1.update(delta);
        pipe2.update(delta);
        pipe3.update(delta);

        // At most one pipe is recycled per call, 52 past the pipe ahead in the cycle 1 → 3 → 2 →
        // 1. Example: pipe3 ending at 400 places pipe1 at 452.
        if (pipe1.isOffscreen()) {
            pipe1.setX(pipe3.getRight() + 52);
        } else if (pipe2.isOffscreen()) {
            pipe2.setX(pipe1.getRight() + 52);
        } else if (pipe3.isOffscreen()) {
            pipe3.setX(pipe2.getRight() + 52);
        }

        // The ground blocks leapfrog, so the one leaving the screen is moved to the other's right
        // edge.
        if (topBlock.isOffscreen()) {
            topBlock.setX(bottomBlock.getRight());
        } else if (bottomBlock.isOffscreen()) {
            bottomBlock.setX(topBlock.getRight());
        }
    }

    /**
     * Scrolls only the ground, leaving the pipes in place.
     */
    public void updateBackground(float delta) {
        topBlock.update(delta);
        bottomBlock.update(delta);

        if (topBlock.isOffscreen()) {
            topBlock.setX(bottomBlock.getRight());
        } else if (bottomBlock.isOffscreen()) {
            bottomBlock.setX(topBlock.getRight());
        }
    }

}
