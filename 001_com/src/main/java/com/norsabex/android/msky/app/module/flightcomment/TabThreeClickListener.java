package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/**
 * Click on the view that FlightCommentHomeNewActivity$$ViewBinder binds to switchTab: hands the click to the screen.
 */
class TabThreeClickListener implements View.OnClickListener {
    private final FlightCommentHomeNewActivity target;

    TabThreeClickListener(FlightCommentHomeNewActivity$$ViewBinder<?> binder, FlightCommentHomeNewActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.switchTab(v);
    }
}
