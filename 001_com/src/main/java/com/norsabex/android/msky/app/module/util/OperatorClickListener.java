package com.norsabex.android.msky.app.module.util;

import android.content.DialogInterface;

/** The year summary's share picker (flight_operator3): the chosen item is shared. */
class OperatorClickListener implements DialogInterface.OnClickListener {
    private final YearSummaryActivity activity;

    OperatorClickListener(YearSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.share(which);
    }
}
