package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;

/** "取消" of the Huawei first-start notice: the start screen closes. */
class HuaweiCancelListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    HuaweiCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
