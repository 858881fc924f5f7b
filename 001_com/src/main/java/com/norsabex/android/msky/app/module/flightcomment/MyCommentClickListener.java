package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/**
 * The own-comment tip with flag 2 (the user may still comment, as the program's page shows the
 * publish entry for that flag): asks whether a comment may be published.
 */
class MyCommentClickListener implements View.OnClickListener {
    private final FlightCommentHomeFragment fragment;

    MyCommentClickListener(FlightCommentHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initPublish();
    }
}
