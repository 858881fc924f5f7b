package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.DialogInterface;

/**
 * OK of CkiNonSupportActivity's "no seat map" dialog: there is nothing to show, so the screen closes.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {
    private final CkiNonSupportActivity activity;

    ErrorDialogListener(CkiNonSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
