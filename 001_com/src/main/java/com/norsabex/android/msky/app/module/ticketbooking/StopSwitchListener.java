package com.norsabex.android.msky.app.module.ticketbooking;

import android.widget.CompoundButton;

/** The stops switch of TicketSearchResultActivity: on, flights with stops are listed too; off, only non-stop ones. */
class StopSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final TicketSearchResultActivity activity;

    StopSwitchListener(TicketSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TicketSearchResultActivity.access$4900(activity, isChecked, true);
    }
}
