package com.norsabex.android.msky.app.module.boarding;

import android.content.DialogInterface;

/** "稍候再说" of the unverified-user dialog: the seat screen, which shows nothing to such a user, closes. */
class UnauthCancelListener implements DialogInterface.OnClickListener {
    private final CheckInfoAddPassengerActivity activity;

    UnauthCancelListener(CheckInfoAddPassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
