package com.braranor.android.lib.common.util.calendar;

import android.app.Activity;

import com.braranor.android.lib.common.storage.PreferenceData;

/**
 * The trip list's calendar settings of the signed-in user: whether it has already offered the
 * automatic import of future trips into the system calendar, and switching that import on (the flag
 * CalendarForTravelRemind reads).
 */
public class CalendarSettings {

	public String getAutoImportKey() {
		return new CalendarRemindHelper().getHasEnterTripListKey();
	}

	public void enableAutoImport(Activity activity) {
		PreferenceData.putMQCBoolean(new CalendarRemindHelper().getAutoImportFlagKey(), true);
	}
}
