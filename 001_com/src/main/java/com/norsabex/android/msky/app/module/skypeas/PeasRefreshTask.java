package com.norsabex.android.msky.app.module.skypeas;

/**
 * Ends the pull-to-refresh of SkypeasDelayGuessActivity once the cards have had time to reload.
 */
class PeasRefreshTask implements Runnable {
    private final SkypeasDelayGuessActivity activity;

    PeasRefreshTask(SkypeasDelayGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pullRefreshScrollview != null) {
            activity.pullRefreshScrollview.onRefreshComplete();
        }
    }
}
