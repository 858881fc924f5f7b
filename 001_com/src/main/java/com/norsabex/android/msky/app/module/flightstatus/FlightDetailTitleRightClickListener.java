package com.norsabex.android.msky.app.module.flightstatus;

import android.view.View;

/** The title bar's "more" icon opens the flight details' menu (share, subscribe for a friend) under it. */
class FlightDetailTitleRightClickListener implements View.OnClickListener {
    private final FlightDetailActivityNew activity;

    FlightDetailTitleRightClickListener(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionPopup.show(v);
    }
}
