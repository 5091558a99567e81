package com.apps.games.flyingkuku.tweenaccessors;

import c.a.d_2;

/**
 * Ignores tweenType: every type reads and writes the one alpha value, so a() always returns 1.
 */
public class AlphaAccessor implements d_2<AlphaHolder> {
    @Override
    public int a(AlphaHolder target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getAlpha();
        return 1;
    }

    @Override
    public void b(AlphaHolder target, int tweenType, float[] newValues) {
        target.setAlpha(newValues[0]);
    }
}
