package com.norsabex.android.msky.app.module.ticketbooking;

import android.view.View;

/** The arrival row of TicketInfoAcitivyCivil's ticket: opens the arrival airport's page. */
class BottomLayoutClickListener implements View.OnClickListener {
    private final TicketInfoAcitivyCivil activity;

    BottomLayoutClickListener(TicketInfoAcitivyCivil activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAirportPage(activity.flightInfo.getPendcode());
    }
}
