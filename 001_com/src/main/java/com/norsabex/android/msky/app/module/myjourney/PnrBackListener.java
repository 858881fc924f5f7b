package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;

/** The title's back arrow closes the PNR screen. */
class PnrBackListener implements View.OnClickListener {
    private final AddTravelByPnrActivity activity;

    PnrBackListener(AddTravelByPnrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
