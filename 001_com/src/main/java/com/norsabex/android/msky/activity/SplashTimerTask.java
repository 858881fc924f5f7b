package com.norsabex.android.msky.activity;

import java.util.TimerTask;

/**
 * The start picture has been shown long enough: the timer stops and the home screen (or the app lock)
 * opens.
 */
class SplashTimerTask extends TimerTask {

    private final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        cancel();
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.enterMainScreen();
                }
            }
        });
    }
}
