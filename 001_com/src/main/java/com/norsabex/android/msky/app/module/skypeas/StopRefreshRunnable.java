package com.norsabex.android.msky.app.module.skypeas;

/**
 * Stops the convert center's swipe-refresh spinner.
 */
class StopRefreshRunnable implements Runnable {
    private final SkypeasConvertCenterActivity activity;

    StopRefreshRunnable(SkypeasConvertCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
