package com.norsabex.android.msky.app.module.ticketbooking;

import android.view.View;

import com.norsabex.android.msky.app.R;

/** "前一天"/"后一天" of TickectSearchResult4InterActivity: the schedule of the day before (shark 1) or after is asked. */
class DateButtonClickListener implements View.OnClickListener {
    private final TickectSearchResult4InterActivity activity;

    DateButtonClickListener(TickectSearchResult4InterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shark = v.getId() == R.id.button_before ? 1 : 2;
        activity.doQueryRehearsal();
    }
}
