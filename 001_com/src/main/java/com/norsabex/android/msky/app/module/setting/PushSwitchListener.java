package com.norsabex.android.msky.app.module.setting;

import android.widget.CompoundButton;

/**
 * The push switch of MessageSettingsActivity: stores the new state, then sends the settings to the
 * server (syncNoticeSettings reads the stored values).
 */
class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MessageSettingsActivity activity;

    PushSwitchListener(MessageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MessageSettingsActivity.savePushEnabled(activity, isChecked);
        activity.syncNoticeSettings();
    }
}
