package com.norsabex.android.msky.app.module.setting;

import android.widget.CompoundButton;

/**
 * The SMS reminder switch of MessageSettingsActivity: stores the new state, then sends the settings to the
 * server (syncNoticeSettings reads the stored values).
 */
class SendSmsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MessageSettingsActivity activity;

    SendSmsSwitchListener(MessageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MessageSettingsActivity.saveSendSmsEnabled(activity, isChecked);
        activity.syncNoticeSettings();
    }
}
