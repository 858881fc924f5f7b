package com.norsabex.android.msky.app.module.ticketbooking;

import android.os.Bundle;
import android.view.View;

/**
 * A plane row of TicketInfoActivityInternational (its tag "aircraft airline", or the airline alone): opens
 * that plane's detail in the airline screen, as the rows' own listeners do.
 */
class DetailClickListener implements View.OnClickListener {
    private final TicketInfoActivityInternational activity;

    DetailClickListener(TicketInfoActivityInternational activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putInt("type", 6);
        data.putString("aircraft_code", (String) v.getTag());
        activity.openAirlineDetail(data);
    }
}
