package com.norsabex.android.msky.app.module.ticketbooking;

import android.view.View;

/** The departure row of TicketInfoAcitivyCivil's ticket: opens the departure airport's page. */
class TopLayoutClickListener implements View.OnClickListener {
    private final TicketInfoAcitivyCivil activity;

    TopLayoutClickListener(TicketInfoAcitivyCivil activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAirportPage(activity.flightInfo.getPbegcode());
    }
}
