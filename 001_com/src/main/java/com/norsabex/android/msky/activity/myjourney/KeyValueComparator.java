package com.norsabex.android.msky.activity.myjourney;

import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;

import java.util.Comparator;

/** Order of ScheduleStatisticsActivity's most flown airlines and cities: the highest count first. */
class KeyValueComparator implements Comparator<S2cTripStatKeyValue> {
	private final ScheduleStatisticsActivity activity;

	KeyValueComparator(ScheduleStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(S2cTripStatKeyValue a, S2cTripStatKeyValue b) {
		return b.getValue() < a.getValue() ? -1 : (b.getValue() == a.getValue() ? 0 : 1);
	}
}
