package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;

/** "取消" of the Huawei first-start notice: the link is not opened, the screen closes. */
class CancelListener implements DialogInterface.OnClickListener {
    private final OpenURLActivity activity;

    CancelListener(OpenURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
