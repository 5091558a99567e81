/*
 * Holds five radius-4 circles placed at one point derived from an anchor rectangle: x + 10 and y +
 * height / 1.6. Example: y 21 and height 21 give 34.125. The coordinates are computed once, in the
 * constructor.
 */
package com.apps.games.flyingkuku.gameobjects;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class CircleTrail {
    private Circle circles[];
    int tick = 0;
    Rectangle anchor;
    boolean paused = false;
    boolean done = false;
    long timer = 0L;
    int step = 0;

    public CircleTrail(Rectangle anchor) {
        this.anchor = anchor;
        circles = new Circle[5];
        for (int i = 0; i < circles.length; i++) {
            circles[i] = new Circle(anchor.x + 10, anchor.y + anchor.height / 1.6f,
                    4);
        }
    }

    public Circle[] getCircles() {
        return circles;
    }
}
