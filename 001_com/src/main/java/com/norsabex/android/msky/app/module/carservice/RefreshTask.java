package com.norsabex.android.msky.app.module.carservice;

/**
 * Polls CarServiceDriverLocationActivity's driver location: while the screen keeps polling, the
 * next tick is scheduled refreshIntervalMs ahead and a request goes out (with progress only on
 * the first load).
 */
class RefreshTask implements Runnable {
    private final CarServiceDriverLocationActivity activity;

    RefreshTask(CarServiceDriverLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.running) {
            activity.handler.postDelayed(this, activity.refreshIntervalMs);
            activity.requestDriverLocation(activity.agentId, activity.orderId, activity.needStartPlace, activity.firstLoad);
        } else {
            activity.handler.removeCallbacks(this);
        }
    }
}
