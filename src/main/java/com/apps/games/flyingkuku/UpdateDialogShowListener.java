/*
 * Runs once the update dialog is shown and rebinds its positive button to OpenStoreClickListener,
 * replacing the default dismiss-on-click. The button can only be fetched after the dialog has been
 * shown.
 */
package com.apps.games.flyingkuku;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class UpdateDialogShowListener implements DialogInterface.OnShowListener {
    final UpdateConfigListener listener;
    final AlertDialog dialog;
    final boolean forceUpdate;

    UpdateDialogShowListener(UpdateConfigListener listener, AlertDialog dialog, boolean forceUpdate) {
        this.listener = listener;
        this.dialog = dialog;
        this.forceUpdate = forceUpdate;
    }

    @Override public void onShow(DialogInterface dialogInterface) {
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(new OpenStoreClickListener(this));
    }
}
