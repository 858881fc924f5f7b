package com.norsabex.android.msky.user.command;

import android.view.View;

/** Cancel of a confirmation (type 6): the command is sent again with the cancel prefix. */
class AlertCancelListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    AlertCancelListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCommand(InputCommandActivity.cancelPrefix);
    }
}
