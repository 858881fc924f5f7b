package com.norsabex.android.msky.app.module.flightcomment;

/** Ends the detail page's pull-to-refresh spinner once an answer has come. */
class RefreshRunnable implements Runnable {
    private final FlightCommentDetailActivity activity;

    RefreshRunnable(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
