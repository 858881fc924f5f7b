package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** Cancel of a command's confirmation (type 6): the command is sent with the "CANCEL##" prefix and scanning goes on. */
class CommandCancelListener implements MaterialDialog.SingleButtonCallback {
    private final CaptureActivity activity;

    CommandCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.requestCommand("CANCEL##");
        activity.resetCamera();
    }
}
