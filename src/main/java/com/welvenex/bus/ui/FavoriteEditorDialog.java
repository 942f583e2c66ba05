/*
 * Shows a dialog for naming a favorite stop. The caller opens it for a BusStop or a stop code, the
 * user types an alias, and the save listener writes the alias through StopDao and then calls the
 * caller's listener. The same dialog can be reused, since each open replaces the stop, the title
 * and the save action.
 */
package com.welvenex.bus.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvenex.bus.LayoutIds;
import com.welvenex.bus.ResourceIds;
import com.welvenex.bus.StringIds;
import com.welvenex.bus.StyleIds;
import com.welvenex.bus.db.StopDao;
import com.welvenex.bus.model.BusStop;

public class FavoriteEditorDialog extends Dialog {
    /**
     * Package-private so that SaveClickListener can read the DAO, the current stop and the typed
     * alias.
     */
    StopDao stopDao;
    BusStop stop;
    EditText aliasInput;
    private Button saveButton;
    private Button cancelButton;
    private TextView stopNameView;

    public FavoriteEditorDialog(Context context, StopDao stopDao) {
        super(context, StyleIds.Theme_BusCommon_Dialog);
        this.stopDao = stopDao;

        // 画面をセットアップ
        setContentView(LayoutIds.favorite_editor);
        aliasInput = (EditText) findViewById(ResourceIds.alias);

        // ヒントを<small>にする
        String hintText = context.getString(StringIds.alias_hint);
        // Html.fromHtml turns the tags into spans, so the hint shows small and italic while typed
        // text keeps its normal style.
        aliasInput.setHint(Html.fromHtml("<small><i>" + hintText + "</i></small>"));

        stopNameView = (TextView) findViewById(ResourceIds.stop_name);
        saveButton = (Button) findViewById(ResourceIds.btn_save);
        cancelButton = (Button) findViewById(ResourceIds.btn_cancel);
        // Cancel needs nothing specific to a stop, so it is wired once here. The save button is
        // wired again on each open.
        cancelButton.setOnClickListener(new DismissClickListener(this));
    }

    public void openForStop(BusStop stop, boolean isEdit, View.OnClickListener listener) {
        this.stop = stop;
        Context context = getContext();
        if (isEdit) {
            setTitle(context.getString(StringIds.edit_favorite));
        } else {
            setTitle(context.getString(StringIds.add_favorite));
        }
        // お気に入りの名称設定
        String alias = this.stop.getAlias();
        // A null or empty alias clears the field, so text from an earlier stop never stays in it.
        if (TextUtils.isEmpty(alias)) {
            aliasInput.setText("");
        } else {
            aliasInput.setText(alias);
        }
        stopNameView.setText(this.stop.getName());

        saveButton.setOnClickListener(new SaveClickListener(this, isEdit, listener));

        // ダイアログ表示
        show();
    }

    public void openForCode(String code, boolean isEdit, View.OnClickListener listener) {
        BusStop stop = stopDao.findByCode(code);
        openForStop(stop, isEdit, listener);
    }
}
