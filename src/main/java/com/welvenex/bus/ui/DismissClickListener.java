/*
 * Closes the editor dialog on any click. The dialog attaches it to its cancel button.
 */
package com.welvenex.bus.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FavoriteEditorDialog dialog;

    DismissClickListener(FavoriteEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
