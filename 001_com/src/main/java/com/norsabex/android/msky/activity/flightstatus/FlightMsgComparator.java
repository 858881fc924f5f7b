package com.norsabex.android.msky.activity.flightstatus;

import com.braranor.android.lib.common.s2c.S2cFlightMsg;

import java.util.Comparator;

/**
 * Orders a flight's messages newest first; two messages of the same time are kept apart by id so
 * the message set holds both.
 */
class FlightMsgComparator implements Comparator<S2cFlightMsg> {
	FlightMsgComparator(FlightDetailActivity activity) {
	}

	@Override
	public int compare(S2cFlightMsg a, S2cFlightMsg b) {
		if (a.getCreateTime() != b.getCreateTime()) {
			return a.getCreateTime() > b.getCreateTime() ? -1 : 1;
		}
		return a.getMsgId() == b.getMsgId() ? 0 : (a.getMsgId() > b.getMsgId() ? -1 : 1);
	}
}
