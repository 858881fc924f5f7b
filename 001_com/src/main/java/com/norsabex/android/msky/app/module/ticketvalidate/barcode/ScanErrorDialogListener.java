package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** OK of a scan error (errCode "1"): scanning goes on. */
class ScanErrorDialogListener implements MaterialDialog.SingleButtonCallback {
    private final CaptureActivity activity;

    ScanErrorDialogListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.resetCamera();
    }
}
