package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** Hands the click to FlightCommentPublishSuccessActivity.jumpToPublishComment. */
class TitleRightClickListener implements View.OnClickListener {
    private final FlightCommentPublishSuccessActivity activity;

    TitleRightClickListener(FlightCommentPublishSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpToPublishComment();
    }
}
