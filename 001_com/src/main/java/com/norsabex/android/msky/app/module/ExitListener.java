package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;

/** "退出" of the user protocol dialog: the protocol was not accepted, the screen closes. */
class ExitListener implements DialogInterface.OnClickListener {
    private final OpenURLActivity activity;

    ExitListener(OpenURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
