/*
 * Tween Engine accessor for AlphaHolder: getValues reports one value, the current alpha, and
 * setValues writes the tweened value back, whatever the tween type.
 */
package com.apps.games.flyingkuku.tweenaccessors;

import aurelienribon.tweenengine.TweenAccessor;

public class AlphaAccessor implements TweenAccessor<AlphaHolder> {
    @Override
    public int getValues(AlphaHolder target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getAlpha();
        return 1;
    }

    @Override
    public void setValues(AlphaHolder target, int tweenType, float[] newValues) {
        target.setAlpha(newValues[0]);
    }
}
