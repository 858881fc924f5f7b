package com.norsabex.android.msky.app.module.boarding;

import android.content.DialogInterface;

import com.norsabex.android.msky.business.User;

/** "立即认证" of the unverified-user dialog: opens the certificate list to verify, with the user's status. */
class UnauthConfirmListener implements DialogInterface.OnClickListener {
    private final CheckInfoAddPassengerActivity activity;

    UnauthConfirmListener(CheckInfoAddPassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int status = activity.initData != null ? activity.initData.getAuthenStatus() : 0;
        User.openAccountList(activity, status);
    }
}
