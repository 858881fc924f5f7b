package com.norsabex.android.msky.app.module.ticketbooking;

import android.view.View;

import com.norsabex.android.msky.app.R;

import java.util.Calendar;

/**
 * "前一天"/"后一天" of TicketSearchResultActivity: the tickets of the day before (direction Calendar.YEAR, the
 * screen's back flag) or after are asked from page 1.
 */
class PageButtonClickListener implements View.OnClickListener {
    private final TicketSearchResultActivity activity;

    PageButtonClickListener(TicketSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateDirection = v.getId() == R.id.button_before ? Calendar.YEAR : Calendar.DATE;
        activity.requestFlights(true, true);
    }
}
