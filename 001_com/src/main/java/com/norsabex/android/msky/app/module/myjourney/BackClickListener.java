package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;

/** The title bar's back arrow: hands it to OtherAirLineActivity.onReturnClick. */
class BackClickListener implements View.OnClickListener {
    private final OtherAirLineActivity activity;

    BackClickListener(OtherAirLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReturnClick();
    }
}
