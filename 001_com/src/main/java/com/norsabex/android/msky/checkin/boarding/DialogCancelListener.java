package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.view.View;

/** "取消" of CheckinfoCommonlyUsedContact's "verify now?" dialog: an unverified user has no contacts, the screen closes. */
class DialogCancelListener implements View.OnClickListener {
    private final CheckinfoCommonlyUsedContact activity;
    private final Dialog dialog;

    DialogCancelListener(CheckinfoCommonlyUsedContact activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
