package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;

/** "Add": the typed flight is searched for the chosen date (AddTravelByFlightnumActivity.searchFlight). */
class FlightAddListener implements View.OnClickListener {
    private final AddTravelByFlightnumActivity activity;

    FlightAddListener(AddTravelByFlightnumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchFlight();
    }
}
