package com.norsabex.android.msky.app.module.cardbusiness;

import android.widget.CompoundButton;

/** The mileage switch of CardSettingsActivity: takes the new state and sends both flags. */
class MileageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CardSettingsActivity activity;

    MileageCheckedListener(CardSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isMileageHide = isChecked;
        activity.saveSettings(activity.isCardNoHide, activity.isMileageHide);
    }
}
