package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;

import com.norsabex.android.msky.util.AppUtil;

/** "确定" of the start screen's leave dialog (back key): the program ends. */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    ExitConfirmListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        AppUtil.exitApp();
    }
}
