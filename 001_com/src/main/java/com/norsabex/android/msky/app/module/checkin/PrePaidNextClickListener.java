package com.norsabex.android.msky.app.module.checkin;

import android.view.View;

/** Next button of PrePaidConfirmPopWin: the sheet closes, then the seat screen's own listener goes on with the chosen seats. */
class PrePaidNextClickListener implements View.OnClickListener {
    private final PrePaidConfirmPopWin popup;

    PrePaidNextClickListener(PrePaidConfirmPopWin popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup.clickListener != null) {
            popup.clickListener.onClick(v);
        }
    }
}
