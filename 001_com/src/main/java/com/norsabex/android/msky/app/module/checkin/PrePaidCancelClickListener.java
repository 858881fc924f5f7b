package com.norsabex.android.msky.app.module.checkin;

import android.view.View;

/** Close button of PrePaidConfirmPopWin: the sheet closes, nothing is confirmed. */
class PrePaidCancelClickListener implements View.OnClickListener {
    private final PrePaidConfirmPopWin popup;

    PrePaidCancelClickListener(PrePaidConfirmPopWin popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
