package com.norsabex.android.msky.app.module.setting;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.common.view.TogglePswSwitch;

/** The switch "add trips to the calendar": its state is kept under the key the screen reads it from. */
class CalendarSwitchListener implements TogglePswSwitch.OnSwitchStateChangeListener {
    private final CalendarSettingsActivity activity;

    CalendarSwitchListener(CalendarSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isChecked) {
        PreferenceUtils.putBoolean("isCalendarSwitch", isChecked);
    }
}
