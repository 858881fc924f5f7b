package com.norsabex.android.msky.app.module.boarding;

import android.app.Dialog;
import android.view.View;

/** OK of CheckInfoActivity's question dialog: the answer dialog closes. */
class QuestionDialogOkListener implements View.OnClickListener {
    private final Dialog dialog;

    QuestionDialogOkListener(CheckInfoActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
