package com.norsabex.android.msky.app.module.map;

import android.view.View;

/** The back arrow: hands it to MapLocationDataListActivity.handleBack. */
class BackClickListener implements View.OnClickListener {
    private final MapLocationDataListActivity activity;

    BackClickListener(MapLocationDataListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
