package com.norsabex.android.msky.app.module.checkin;

import android.widget.CompoundButton;

/** Disclaimer box of FFCCardAddActivity: the confirm button works only while it is ticked. */
class AgreeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final FFCCardAddActivity activity;

    AgreeCheckedChangeListener(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.confirmButton.setEnabled(isChecked);
    }
}
