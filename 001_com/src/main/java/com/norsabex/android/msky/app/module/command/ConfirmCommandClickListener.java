package com.norsabex.android.msky.app.module.command;

import android.view.View;

/**
 * Confirm: sends the typed command as it is.
 */
class ConfirmCommandClickListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    ConfirmCommandClickListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCommand("");
    }
}
