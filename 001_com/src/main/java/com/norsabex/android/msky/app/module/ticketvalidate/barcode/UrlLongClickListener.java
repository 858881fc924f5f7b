package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;

import java.util.List;

/** A long press on the scanned address offers its menu; "复制链接" (the first entry) copies the address. */
class UrlLongClickListener implements View.OnLongClickListener {
    private final ScanResultActivity activity;
    private final List<String> names;
    private final String url;

    UrlLongClickListener(ScanResultActivity activity, List<String> names, String url) {
        this.activity = activity;
        this.names = names;
        this.url = url;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtil.showMaterialList(activity, names, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if (position == 0) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
                    ToastUtil.showToast(activity, "已复制");
                }
            }
        });
        return true;
    }
}
