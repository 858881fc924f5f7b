package com.norsabex.android.msky.app.module.command;

import android.view.View;

/**
 * OK of the notice dialog (answer type 2): only closes the dialog.
 */
class CommandNoticeDialogListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    CommandNoticeDialogListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
