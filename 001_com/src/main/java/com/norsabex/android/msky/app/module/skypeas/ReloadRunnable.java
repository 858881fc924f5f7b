package com.norsabex.android.msky.app.module.skypeas;

/** Loads the prediction detail now and again every minute (refreshInterval). */
class ReloadRunnable implements Runnable {
    private final SkypeasPredictDetailActivity activity;

    ReloadRunnable(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.postDelayed(this, activity.refreshInterval);
        activity.requestDetail();
    }
}
