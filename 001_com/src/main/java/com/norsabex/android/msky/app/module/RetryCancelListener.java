package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

/** "取消" of the retry dialog: gives up, opens the home screen and closes the link screen. */
class RetryCancelListener implements DialogInterface.OnClickListener {
    private final OpenURLActivity activity;

    RetryCancelListener(OpenURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent().setClassName(activity, UmeClass.HOME_CONTAINER));
        activity.finish();
    }
}
