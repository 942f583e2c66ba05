/*
 * Saves the dialog's alias text for its current stop, closes the dialog, then runs the caller's
 * listener if one was given.
 */
package com.welvenex.bus.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final FavoriteEditorDialog dialog;
    final boolean isEdit;
    final View.OnClickListener externalListener;

    SaveClickListener(FavoriteEditorDialog dialog, boolean isEdit, View.OnClickListener listener) {
        this.dialog = dialog;
        this.isEdit = isEdit;
        externalListener = listener;
    }

    @Override
    public void onClick(View v) {
        String alias = dialog.aliasInput.getText().toString();
        // お気に入りDBを更新する
        dialog.stopDao.updateAlias(dialog.stop.getCode(), alias, isEdit);
        // The caller's listener runs after the database write, so it can reload the favorites with
        // the new alias.
        dialog.dismiss();
        if (externalListener != null) {
            externalListener.onClick(v);
        }
    }
}
