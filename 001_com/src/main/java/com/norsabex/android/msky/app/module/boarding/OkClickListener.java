package com.norsabex.android.msky.app.module.boarding;

import android.app.Dialog;
import android.view.View;

/** OK of PrepaidSeatMap's "no manual seat choice" dialog: closes it and submits the check-in, seats assigned by the system. */
class OkClickListener implements View.OnClickListener {
    private final PrepaidSeatMap owner;
    private final Dialog dialog;

    OkClickListener(PrepaidSeatMap owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        owner.onConfirm();
    }
}
