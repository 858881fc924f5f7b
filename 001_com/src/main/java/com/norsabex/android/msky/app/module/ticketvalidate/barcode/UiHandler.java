package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/** The first-use hint's time is up (YiweimaTimerTask): it is hidden for good. */
class UiHandler extends Handler {
    private final CaptureActivity activity;

    UiHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.yiweimaImage != null) {
            activity.yiweimaImage.setVisibility(View.GONE);
        }
        PreferenceUtils.putBoolean("yiweimafirst", true);
    }
}
