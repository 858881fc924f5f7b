package com.norsabex.android.msky.app.module.indoormap;

import android.view.View;

/** The title bar's back button: leaves the search, else the screen. */
class ToolbarBackListener implements View.OnClickListener {
    private final AirportIndoorMapActivity activity;

    ToolbarBackListener(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
