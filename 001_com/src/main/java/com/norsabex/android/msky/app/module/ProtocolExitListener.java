package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;

/** "退出" of the start screen's user protocol dialog: the protocol was not accepted, the start screen closes. */
class ProtocolExitListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    ProtocolExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
