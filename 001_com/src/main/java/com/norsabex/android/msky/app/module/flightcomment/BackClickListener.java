package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** The back arrow closes FlightCommentViewPagerActivity. */
class BackClickListener implements View.OnClickListener {
    private final FlightCommentViewPagerActivity activity;

    BackClickListener(FlightCommentViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
