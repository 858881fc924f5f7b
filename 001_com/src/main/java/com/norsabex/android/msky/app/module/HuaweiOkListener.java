package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * "确定" of the Huawei first-start notice on the start screen: it is not shown again
 * ("magic_started"), the push token is sent and the start goes on.
 */
class HuaweiOkListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    HuaweiOkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.put("magic_started", true);
        activity.syncDeviceToken();
        activity.setupAppFlow();
    }
}
