package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** OK of CaptureActivity's command error (errCode 1): scanning goes on. */
class CommandDialogListener implements MaterialDialog.SingleButtonCallback {
    private final CaptureActivity activity;

    CommandDialogListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.resetCamera();
    }
}
