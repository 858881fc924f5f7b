package com.norsabex.android.msky.app.module.setting;

import android.widget.CompoundButton;

/**
 * The mileage switch of FfpCardSettingsActivity: marks it as the changing switch, takes the new
 * flag ("1" on, "0" off) and sends both flags to the server.
 */
class FfpMileageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final FfpCardSettingsActivity activity;

    FfpMileageSwitchListener(FfpCardSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mileageSwitchChanging = true;
        activity.noSwitchChanging = false;
        activity.mileageEncryptFlag = isChecked ? "1" : "0";
        if (activity.revertingSwitch) {
            return;
        }
        activity.submitFfpSetting(activity.cardNoEncryptFlag, activity.mileageEncryptFlag);
    }
}
