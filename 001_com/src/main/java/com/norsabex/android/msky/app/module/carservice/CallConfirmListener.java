package com.norsabex.android.msky.app.module.carservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The confirm button of CarServiceDriverCommentActivity's call dialog: opens the dialer with the
 * customer service number filled in.
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    private final CarServiceDriverCommentActivity activity;
    private final String phone;

    CallConfirmListener(CarServiceDriverCommentActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
