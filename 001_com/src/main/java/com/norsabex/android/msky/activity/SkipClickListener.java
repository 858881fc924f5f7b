package com.norsabex.android.msky.activity;

import android.view.View;

/**
 * A tap on the start picture while it waits: no more waiting, the home screen opens now.
 */
class SkipClickListener implements View.OnClickListener {

    private final SplashActivity activity;

    SkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
            activity.enterMainScreen();
        }
    }
}
