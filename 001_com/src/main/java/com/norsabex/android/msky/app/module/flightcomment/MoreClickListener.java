package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** The more icon of an own comment: opens or closes its menu. */
class MoreClickListener implements View.OnClickListener {
    private final FlightCommentDetailActivity activity;

    MoreClickListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMore();
    }
}
