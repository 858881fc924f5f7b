package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** The "comment" button shown while the user has not commented yet: asks whether a comment may be published. */
class SubmitClickListener implements View.OnClickListener {
    private final FlightCommentHomeFragment fragment;

    SubmitClickListener(FlightCommentHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initPublish();
    }
}
