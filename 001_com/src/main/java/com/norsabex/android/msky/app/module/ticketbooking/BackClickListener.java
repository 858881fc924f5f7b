package com.norsabex.android.msky.app.module.ticketbooking;

import android.view.View;

/** The back arrow closes TicketInfoActivityInternational. */
class BackClickListener implements View.OnClickListener {
    private final TicketInfoActivityInternational activity;

    BackClickListener(TicketInfoActivityInternational activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
