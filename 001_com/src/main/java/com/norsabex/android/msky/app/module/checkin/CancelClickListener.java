package com.norsabex.android.msky.app.module.checkin;

import android.view.View;

/** Close button of ConfirmPopWin: the sheet closes, nothing is confirmed. */
class CancelClickListener implements View.OnClickListener {
    private final ConfirmPopWin popup;

    CancelClickListener(ConfirmPopWin popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
