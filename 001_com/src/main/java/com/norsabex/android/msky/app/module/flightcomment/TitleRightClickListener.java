package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** The title's right icon closes the success page (as the program's 007 version does). */
class TitleRightClickListener implements View.OnClickListener {
    private final FlightCommentPublishSuccessActivity activity;

    TitleRightClickListener(FlightCommentPublishSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
