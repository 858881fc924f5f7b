package com.norsabex.android.msky.app.module.eId;

import android.content.DialogInterface;

/** "否" of the NFC question on the eID identity check: without NFC the check cannot run, the screen closes. */
class FinishOnCancelListener implements DialogInterface.OnClickListener {
    private final EIDNFCActivity activity;

    FinishOnCancelListener(EIDNFCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
