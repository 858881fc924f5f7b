package com.norsabex.android.msky.app.module;

import android.view.View;

/** A tap on the start picture while the first-publish wait runs: the wait ends and the home screen opens. */
class BgClickListener implements View.OnClickListener {
    private final SplashActivity activity;

    BgClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
            activity.goToHome();
        }
    }
}
