package com.norsabex.android.msky.app.module.flightstatus;

import android.widget.CompoundButton;

/** The stopover switch: on shows every flight, off only those without stops (the choice is kept). */
class InterStopCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SearchCloseFlightsResultActivity activity;

    InterStopCheckedListener(SearchCloseFlightsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.applyInterStopFilter(isChecked, true);
    }
}
