package com.norsabex.android.msky.app.module.ticketbooking;

import android.os.Handler;
import android.os.Message;

/** The plane detail of TicketInfoAcitivyCivil's ticket (43, under "data"): opened in the airline screen. */
class FlightInfoHandler extends Handler {
    private final TicketInfoAcitivyCivil activity;

    FlightInfoHandler(TicketInfoAcitivyCivil activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 43) {
            activity.openPlaneDetail(msg.getData());
        }
    }
}
