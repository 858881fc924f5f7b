package com.norsabex.android.msky.activity.account;

import android.view.View;

/**
 * Title bar back button of the registration screen: goes one step back (or closes on the first step).
 */
class RegistBackListener implements View.OnClickListener {

    private final RegistActivityNew activity;

    RegistBackListener(RegistActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
