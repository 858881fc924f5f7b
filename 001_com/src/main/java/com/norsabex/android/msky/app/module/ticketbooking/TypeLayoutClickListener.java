package com.norsabex.android.msky.app.module.ticketbooking;

import android.view.View;

import com.braranor.android.lib.common.service.ActivityStartHelper;

/** The plane type row of TicketInfoAcitivyCivil's ticket: opens the page its jump parameters name, as the program's ticket screen does. */
class TypeLayoutClickListener implements View.OnClickListener {
    private final TicketInfoAcitivyCivil activity;

    TypeLayoutClickListener(TicketInfoAcitivyCivil activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.flightInfo != null) {
            ActivityStartHelper.start(activity, activity.flightInfo.getJumpParams());
        }
    }
}
