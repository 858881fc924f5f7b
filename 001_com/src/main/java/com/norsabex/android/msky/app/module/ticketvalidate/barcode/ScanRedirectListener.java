package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** OK of a scan answered with a message only (type "2"): the scanner closes. */
class ScanRedirectListener implements MaterialDialog.SingleButtonCallback {
    private final CaptureActivity activity;

    ScanRedirectListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.finish();
    }
}
