package com.norsabex.android.msky.app.module.setting;

import android.widget.CompoundButton;

/**
 * The card number switch of FfpCardSettingsActivity: marks it as the changing switch, takes the
 * new flag ("1" on, "0" off) and sends both flags to the server.
 */
class FfpNoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final FfpCardSettingsActivity activity;

    FfpNoSwitchListener(FfpCardSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.noSwitchChanging = true;
        activity.mileageSwitchChanging = false;
        activity.cardNoEncryptFlag = isChecked ? "1" : "0";
        if (activity.revertingSwitch) {
            return;
        }
        activity.submitFfpSetting(activity.cardNoEncryptFlag, activity.mileageEncryptFlag);
    }
}
