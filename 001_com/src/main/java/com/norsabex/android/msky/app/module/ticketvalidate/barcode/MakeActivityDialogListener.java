package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** OK of the boarding-pass scan's refusal (status -1): the scanner closes. */
class MakeActivityDialogListener implements MaterialDialog.SingleButtonCallback {
    private final CaptureActivity activity;

    MakeActivityDialogListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.finish();
    }
}
