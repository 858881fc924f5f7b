package com.norsabex.android.msky.user.command;

import android.view.View;

/** OK of the error dialog: the dialog closes and the typed command stays for correcting. */
class ErrorDialogListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    ErrorDialogListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
