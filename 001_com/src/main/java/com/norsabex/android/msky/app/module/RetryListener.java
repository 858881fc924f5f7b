package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;

/** "再试一次" of the retry dialog: the radar link support is asked again. */
class RetryListener implements DialogInterface.OnClickListener {
    private final OpenURLActivity activity;

    RetryListener(OpenURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestRadarShare();
    }
}
