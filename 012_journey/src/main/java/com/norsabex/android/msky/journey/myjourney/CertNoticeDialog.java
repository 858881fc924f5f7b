package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;

import com.braranor.android.lib.common.util.DialogUtil;

/**
 * The notice shown when the account's identity documents are not verified yet: the server's
 * title and text with one button that closes it.
 */
public class CertNoticeDialog {

    private final Context context;
    private final String title;
    private final String desc;

    public CertNoticeDialog(Context context, String title, String desc) {
        this.context = context;
        this.title = title;
        this.desc = desc;
    }

    public void showDialog() {
        DialogUtil.showMaterialDialog(context, title, desc, "确定", null, null, null);
    }
}
