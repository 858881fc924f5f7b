package com.norsabex.android.msky.app.module.cardbusiness;

import android.widget.CompoundButton;

/** The card number switch of CardSettingsActivity: takes the new state and sends both flags. */
class CardNoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CardSettingsActivity activity;

    CardNoCheckedListener(CardSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isCardNoHide = isChecked;
        activity.saveSettings(activity.isCardNoHide, activity.isMileageHide);
    }
}
