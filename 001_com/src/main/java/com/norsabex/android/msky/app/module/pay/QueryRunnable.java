package com.norsabex.android.msky.app.module.pay;

/** Queries CommonPayResultActivity's payment status again (posted by a pull to refresh). */
class QueryRunnable implements Runnable {
    private final CommonPayResultActivity activity;

    QueryRunnable(CommonPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryPayStatus();
    }
}
