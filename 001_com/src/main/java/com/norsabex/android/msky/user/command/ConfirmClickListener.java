package com.norsabex.android.msky.user.command;

import android.view.View;

/** The confirm button: sends the typed command as it is (no prefix). */
class ConfirmClickListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    ConfirmClickListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCommand("");
    }
}
