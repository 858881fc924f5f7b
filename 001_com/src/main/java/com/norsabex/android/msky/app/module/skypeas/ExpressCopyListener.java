package com.norsabex.android.msky.app.module.skypeas;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;

import java.util.List;

/**
 * Long press on the delivery information: a list with "复制"; choosing it puts the text on the
 * clipboard.
 */
class ExpressCopyListener implements View.OnLongClickListener {
    private final SkypeasExchangeDetailsActivityNew activity;
    private final List<String> options;
    private final String text;

    ExpressCopyListener(SkypeasExchangeDetailsActivityNew activity, List<String> options, String text) {
        this.activity = activity;
        this.options = options;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogUtil.showMaterialList(activity, options, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence item) {
                ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("express", text));
                UmeSystem.showToast(activity, "已复制");
            }
        });
        return false;
    }
}
