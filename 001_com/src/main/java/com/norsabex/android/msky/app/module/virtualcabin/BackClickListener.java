package com.norsabex.android.msky.app.module.virtualcabin;

import android.view.View;

/** The back arrow: hands it to CheckInfoResultActivity.handleBack. */
class BackClickListener implements View.OnClickListener {
    private final CheckInfoResultActivity activity;

    BackClickListener(CheckInfoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
