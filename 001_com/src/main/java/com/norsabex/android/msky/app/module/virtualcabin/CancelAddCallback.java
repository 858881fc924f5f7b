package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.DialogInterface;

/**
 * "Cancel" of the save-contacts question: only closes the dialog.
 */
class CancelAddCallback implements DialogInterface.OnClickListener {
    private final CheckInfoResultActivity activity;

    CancelAddCallback(CheckInfoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
