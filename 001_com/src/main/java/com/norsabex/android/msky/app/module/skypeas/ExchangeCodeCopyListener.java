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
 * Long press on the exchange code: a list with "复制兑换码"; choosing it puts the code on the
 * clipboard.
 */
class ExchangeCodeCopyListener implements View.OnLongClickListener {
    private final SkypeasExchangeDetailsActivityNew activity;
    private final List<String> options;
    private final String code;

    ExchangeCodeCopyListener(SkypeasExchangeDetailsActivityNew activity, List<String> options, String code) {
        this.activity = activity;
        this.options = options;
        this.code = code;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogUtil.showMaterialList(activity, options, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence item) {
                ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("code", code));
                UmeSystem.showToast(activity, "已经复制兑换码");
            }
        });
        return false;
    }
}
