package com.norsabex.android.msky.activity.setting;

import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * The trips-into-calendar switch: the choice is kept ("isCalendarSwitch"), read when trips are imported.
 */
class CalendarSwitchListener implements TogglePswSwitch.setSwitchStateChange {

	private final CalendarSettingsActivity activity;

	CalendarSwitchListener(CalendarSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isOpend) {
		PreferenceData.putMQCBoolean("isCalendarSwitch", isOpend);
	}
}
