package com.norsabex.android.msky.app.module.setting;

import android.widget.CompoundButton;

/**
 * The do-not-disturb switch of MessageSettingsActivity: stores the new state, then sends the settings to the
 * server (syncNoticeSettings reads the stored values).
 */
class NotDisturbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MessageSettingsActivity activity;

    NotDisturbSwitchListener(MessageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MessageSettingsActivity.saveNotDisturbEnabled(activity, isChecked);
        activity.syncNoticeSettings();
    }
}
