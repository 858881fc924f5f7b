package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.DialogInterface;

/** OK of the dialog shown when the seat information answer is an error (errCode -1): the page closes. */
class InfoErrorListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    InfoErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
