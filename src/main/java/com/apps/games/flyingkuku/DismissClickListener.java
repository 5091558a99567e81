/*
 * Click handler for the Cancel button of the optional update dialog; it only dismisses the dialog.
 */
package com.apps.games.flyingkuku;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final UpdateConfigListener listener;

    DismissClickListener(UpdateConfigListener listener) {
        this.listener = listener;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
