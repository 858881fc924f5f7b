package com.norsabex.android.msky.app.module.boarding;

import android.app.Dialog;
import android.view.View;

/** Cancel of PrepaidSeatMap's "no manual seat choice" dialog: only closes the dialog. */
class CancelClickListener implements View.OnClickListener {
    private final PrepaidSeatMap owner;
    private final Dialog dialog;

    CancelClickListener(PrepaidSeatMap owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
