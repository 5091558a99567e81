package com.apps.games.flyingkuku.tweenaccessors;

/**
 * Mutable alpha value that starts fully opaque at 1, for AlphaAccessor to tween.
 */
public class AlphaHolder {
    private float alpha = 1f;

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
