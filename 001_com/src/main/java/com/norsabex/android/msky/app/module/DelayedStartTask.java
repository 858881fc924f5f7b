package com.norsabex.android.msky.app.module;

import java.util.TimerTask;

/** The first-publish picture has been shown long enough: the home screen opens (on the main thread). */
class DelayedStartTask extends TimerTask {
    private final SplashActivity activity;

    DelayedStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.goToHome();
                }
            }
        });
    }
}
