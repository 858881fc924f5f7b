package com.norsabex.android.msky.app.module.tax;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The submission's progress of TaxBankCardActivity: backing out of it (message 0) stops the uploads that are left. */
class UploadCancelListener extends Handler {
    private final TaxBankCardActivity activity;

    UploadCancelListener(TaxBankCardActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.uploadCancelled = true;
        }
    }
}
