package com.norsabex.android.msky.activity.myjourney;

import com.braranor.android.lib.common.s2c.S2cTripMsg;

import java.util.Comparator;

/** Orders a trip's messages newest first (by creation time). */
class TripMsgComparator implements Comparator<S2cTripMsg> {
	private final FlightInfoActivity activity;

	TripMsgComparator(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(S2cTripMsg a, S2cTripMsg b) {
		return a.getCreateTime() < b.getCreateTime() ? 1 : (a.getCreateTime() == b.getCreateTime() ? 0 : -1);
	}
}
