package com.norsabex.android.msky.app.module.myjourney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Buttons of the "trip being added" dialog: -1 and 2 close the screen; the other button closes it
 * with RESULT_OK for the caller.
 */
class PnrDialogHandler extends Handler {
    private final AddTravelByPnrActivity activity;

    PnrDialogHandler(AddTravelByPnrActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int button = msg.getData().getInt("button");
        if (button != -1 && button != 2) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
