package com.norsabex.android.msky.app.module.command;

import android.view.View;

/**
 * Confirm of the question dialog (answer type 6): sends the command again as it is.
 */
class CommandConfirmDialogListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    CommandConfirmDialogListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCommand("");
    }
}
