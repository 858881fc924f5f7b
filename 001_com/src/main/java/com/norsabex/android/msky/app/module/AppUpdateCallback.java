package com.norsabex.android.msky.app.module;

import android.content.Context;

import com.norsabex.android.umehttp.d.TaskHolder;

/**
 * The device registration (install, where the server also asks for an upgrade) of the older start
 * screen answered: the home screen opens. A failed request leaves the start screen as it is.
 */
class AppUpdateCallback extends TaskHolder.ContextTask {
    private final SplashActivity activity;

    AppUpdateCallback(Context context, SplashActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean successful) {
        activity.goToHome();
    }
}
