package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

/**
 * "Location is off" dialog of InternationalCheckSelectSeatInfoActivity: its second button opens the
 * system location settings; the first (cancel) only closes the dialog.
 */
class OpenGpsSettingsListener extends Handler {
    private final Activity activity;

    OpenGpsSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.getData().getInt("button") == 2) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
