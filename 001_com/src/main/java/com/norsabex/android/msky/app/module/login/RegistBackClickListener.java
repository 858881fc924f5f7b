package com.norsabex.android.msky.app.module.login;

import android.view.View;

/** Hands the click to RegistActivityNew.handleBack. */
class RegistBackClickListener implements View.OnClickListener {
    private final RegistActivityNew activity;

    RegistBackClickListener(RegistActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
