package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

/** The help icon of MileageRecordActivity's title bar: asks the server for the help text. */
class HelpIconClickListener implements View.OnClickListener {
    private final MileageRecordActivity activity;

    HelpIconClickListener(MileageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadHelp();
    }
}
