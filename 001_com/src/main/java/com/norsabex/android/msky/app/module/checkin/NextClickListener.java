package com.norsabex.android.msky.app.module.checkin;

import android.view.View;

/** Next button of ConfirmPopWin: the sheet closes, then the seat screen's own listener goes on with the chosen seats. */
class NextClickListener implements View.OnClickListener {
    private final ConfirmPopWin popup;

    NextClickListener(ConfirmPopWin popup) {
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
