// Stand-in for the outside library com.internal.support.google.view.AbroadImageView: no behaviour
// of it is known; the project only calls these two statics from AndroidLauncher.onCreate and
// reads nothing back, so both do nothing.
package com.internal.support.google.view;

import android.app.Activity;

public final class AbroadImageView {
    private AbroadImageView() {
    }

    public static void sbco(Activity activity) {
    }

    public static void jkduv(Activity activity) {
    }
}
