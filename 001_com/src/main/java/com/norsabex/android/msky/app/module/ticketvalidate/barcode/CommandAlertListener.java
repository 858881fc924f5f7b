package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** OK of a command's alert (type 2): scanning goes on. */
class CommandAlertListener implements MaterialDialog.SingleButtonCallback {
    private final CaptureActivity activity;

    CommandAlertListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.resetCamera();
    }
}
