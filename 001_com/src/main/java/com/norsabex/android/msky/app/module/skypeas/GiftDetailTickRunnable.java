package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

import com.braranor.android.lib.common.util.UmeDateTime;

/**
 * Counts the gift's remaining time down once a second in the exchange description; at zero it
 * hides the description and reloads the gift for its new state.
 */
class GiftDetailTickRunnable implements Runnable {
    private final SkypeasGiftDetailsNewActivity activity;

    GiftDetailTickRunnable(SkypeasGiftDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.postDelayed(this, activity.tickIntervalMs);
        if (activity.timestamp > 0) {
            activity.tvExchangeDesc.setText(UmeDateTime.skypeasCenterTimeCounting(activity.timestamp));
        } else {
            activity.handler.removeCallbacks(this);
            activity.tvExchangeDesc.setVisibility(View.GONE);
            activity.loadDetail(true);
        }
        activity.timestamp = activity.timestamp - activity.tickIntervalMs;
    }
}
