package com.norsabex.android.msky.app.module.img;

import android.os.Handler;
import android.os.Message;

/** The media scan is done: its progress closes, the chosen folder is listed and the folder list made. */
class ScanHandler extends Handler {
    private final MultifyPicActivity activity;

    ScanHandler(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestroyed()) return;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.startScan();
        activity.createDirPopup();
    }
}
