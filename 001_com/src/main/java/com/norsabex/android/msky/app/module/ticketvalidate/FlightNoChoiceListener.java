package com.norsabex.android.msky.app.module.ticketvalidate;

import android.content.DialogInterface;

/** A flight number chosen in the list is queried again (upper-cased) for the selected date. */
class FlightNoChoiceListener implements DialogInterface.OnClickListener {
    private final TravelValidateSearchActivity activity;

    FlightNoChoiceListener(TravelValidateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.queryFlightStatus(activity.flightNoList.get(which).toUpperCase(), activity.date);
        dialog.dismiss();
    }
}
