package com.norsabex.android.msky.app.module.airport;

import android.view.View;

/** A tap beside the filter's lists closes the filter popup. */
class PopupRootClickListener implements View.OnClickListener {
    private final AirPortInOutActivity activity;

    PopupRootClickListener(AirPortInOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.conditionPopup != null && activity.conditionPopup.isShowing()) {
            activity.conditionPopup.dismiss();
        }
    }
}
