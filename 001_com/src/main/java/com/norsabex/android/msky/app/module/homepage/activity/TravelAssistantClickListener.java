package com.norsabex.android.msky.app.module.homepage.activity;

import android.view.View;

/**
 * Click on the view that HomeTripListDetailActivity$$ViewBinder binds to jumpToTravelAssistant: hands the click to the screen.
 */
class TravelAssistantClickListener implements View.OnClickListener {
    private final HomeTripListDetailActivity target;

    TravelAssistantClickListener(HomeTripListDetailActivity$$ViewBinder<?> binder, HomeTripListDetailActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.jumpToTravelAssistant();
    }
}
