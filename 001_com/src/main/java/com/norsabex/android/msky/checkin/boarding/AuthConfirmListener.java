package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.view.View;

import com.norsabex.android.msky.business.User;

/** "认证" of CheckinfoCommonlyUsedContact's "verify now?" dialog: the certificate list opens for verification, the screen closes. */
class AuthConfirmListener implements View.OnClickListener {
    private final CheckinfoCommonlyUsedContact activity;
    private final Dialog dialog;

    AuthConfirmListener(CheckinfoCommonlyUsedContact activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        User.openAccountList(activity);
        activity.finish();
    }
}
