package com.norsabex.android.msky.user.command;

import android.view.View;

/** Confirm of a confirmation (type 6): the command is sent again as it is. */
class AlertConfirmListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    AlertConfirmListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCommand("");
    }
}
