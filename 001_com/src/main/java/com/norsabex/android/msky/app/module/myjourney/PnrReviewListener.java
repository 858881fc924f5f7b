package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;

/**
 * The underlined review link opens the trip's details: filled from the flight found before when
 * there is one, else for entry by hand.
 */
class PnrReviewListener implements View.OnClickListener {
    private final AddTravelByPnrActivity activity;

    PnrReviewListener(AddTravelByPnrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.flightStatus != null) {
            activity.openDetailsWithCode(activity.flightStatus);
        } else {
            activity.openManualDetails();
        }
    }
}
