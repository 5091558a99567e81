package com.apps.games.flyingkuku.tweenaccessors;

import c.a.d_2;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteColorAccessor implements d_2<Sprite> {

    /**
     * Handles only tween type 1, writing one value and returning 1. Any other type writes nothing
     * and returns 0.
     */
    @Override
    public int a(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.m().M;
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void b(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                // Only the fourth argument varies; the first three are fixed at 1. Other tween
                // types are ignored.
                target.y(1,1, 1, newValues[0]);
                break;
        }
    }

}
