package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** OK of a command's confirmation (type 6): the command is sent again, confirmed. */
class CommandConfirmListener implements MaterialDialog.SingleButtonCallback {
    private final CaptureActivity activity;

    CommandConfirmListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.requestCommand("");
    }
}
