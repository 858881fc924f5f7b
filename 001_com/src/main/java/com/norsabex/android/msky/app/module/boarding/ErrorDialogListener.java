package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.DialogInterface;

/** OK of the error dialog that a failed request shows: the screen closes. */
class ErrorDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ErrorDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
