package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** The menu's left entry: comment on the flight again (asks whether a comment may be published). */
class LeftClickListener implements View.OnClickListener {
    private final FlightCommentDetailActivity activity;

    LeftClickListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPublish();
    }
}
