/*
 * Handler for the update dialog's positive button: it opens the store page, dismissing the dialog
 * first unless the update is forced.
 */
package com.apps.games.flyingkuku;

import android.view.View;

class OpenStoreClickListener implements View.OnClickListener{
    final UpdateDialogShowListener showListener;

    OpenStoreClickListener(UpdateDialogShowListener showListener) {
        this.showListener = showListener;
    }

    @Override public void onClick(View view) {
        if (!showListener.forceUpdate) {
            showListener.dialog.dismiss();
        }
        showListener.listener.activity.openStorePage();

    }
}
