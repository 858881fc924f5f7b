package com.norsabex.android.msky.app.module.command;

import android.view.View;

/**
 * OK of the error dialog (error code 1): only closes the dialog.
 */
class CommandErrorDialogListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    CommandErrorDialogListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
