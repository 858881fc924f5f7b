package com.norsabex.android.msky.app.module.cardbusiness;

import android.app.Dialog;
import android.view.View;

/** The know button of MileageRecordActivity's help dialog: closes the dialog. */
class DialogButtonClickListener implements View.OnClickListener {
    private final MileageRecordActivity activity;
    private final Dialog dialog;

    DialogButtonClickListener(MileageRecordActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
