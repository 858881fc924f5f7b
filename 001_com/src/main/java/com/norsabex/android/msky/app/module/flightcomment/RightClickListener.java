package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** The menu's right entry: asks, then deletes the whole comment. */
class RightClickListener implements View.OnClickListener {
    private final FlightCommentDetailActivity activity;

    RightClickListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteConfirm();
    }
}
