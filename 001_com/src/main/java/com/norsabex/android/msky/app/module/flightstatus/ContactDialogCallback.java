package com.norsabex.android.msky.app.module.flightstatus;

import android.content.DialogInterface;

/** The "more" choice: 0 searches alternate flights, 1 opens the airline. */
class ContactDialogCallback implements DialogInterface.OnClickListener {
    private final FlightDetailActivityNew activity;

    ContactDialogCallback(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.searchCloseFlights();
        } else if (which == 1) {
            activity.openAirlineDetail();
        }
    }
}
