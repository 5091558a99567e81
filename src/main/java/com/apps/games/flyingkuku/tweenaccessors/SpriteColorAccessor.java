/*
 * Tween Engine accessor for a Sprite's alpha under tween type 1. getValues returns one value, the
 * colour's alpha, and setValues sets the colour to white with the new alpha. Any other type
 * reports zero values and changes nothing.
 */
package com.apps.games.flyingkuku.tweenaccessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteColorAccessor implements TweenAccessor<Sprite> {

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.getColor().a;
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                // Setting red, green and blue to 1 discards any earlier tint.
                target.setColor(1,1, 1, newValues[0]);
                break;
        }
    }

}
