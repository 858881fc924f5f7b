package com.norsabex.android.msky.app.module.account;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.SysProgress;

/**
 * Handler of LogoutUploadCertifyActivity's upload progress: any message from it (the dialog backed
 * out of) closes the progress.
 */
class UploadProgressHandler extends Handler {
    private final LogoutUploadCertifyActivity activity;

    UploadProgressHandler(LogoutUploadCertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SysProgress.closeProgress();
    }
}
