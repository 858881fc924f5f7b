package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

/**
 * "Location not allowed" dialog of InternationalCheckSelectSeatInfoActivity: its second button opens
 * this app's settings page, where the location permission is granted; the first only closes the dialog.
 */
class GpsAuthSettingsListener extends Handler {
    private final Activity activity;

    GpsAuthSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.getData().getInt("button") == 2) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
