package com.norsabex.android.msky.app.module.eId;

import android.content.DialogInterface;

/** "否" of the NFC question on the eID sign-in: NFC stays off, the question closes. */
class CancelDialogListener implements DialogInterface.OnClickListener {
    private final EIDLoginActivity activity;

    CancelDialogListener(EIDLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
