package com.norsabex.android.msky.app.module.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Trip action broadcast (WebViewActivity.TRIP_ACTION): reloads HomeTripListDetailActivity's trip detail. */
class TripActionReceiver extends BroadcastReceiver {
    private final HomeTripListDetailActivity activity;

    TripActionReceiver(HomeTripListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (HomeTripListDetailActivity.tripAction.equals(intent.getAction())) {
            activity.tripPresenter.getData(0, null, activity.tripDetailRequest, true);
        }
    }
}
