package com.norsabex.android.msky.app.module.ticketvalidate;

import android.view.View;

/** The clear icon empties the flight number field. */
class DeleteClickListener implements View.OnClickListener {
    private final TravelValidateSearchActivity activity;

    DeleteClickListener(TravelValidateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.numberEdit.setText("");
    }
}
