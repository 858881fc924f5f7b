package com.norsabex.android.msky.app.module.command;

import android.view.View;

/**
 * Cancel of the question dialog (answer type 6): sends the command with the cancel prefix.
 */
class CommandCancelDialogListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    CommandCancelDialogListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCommand(InputCommandActivity.cancelCommand);
    }
}
