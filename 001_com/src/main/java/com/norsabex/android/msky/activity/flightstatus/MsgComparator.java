package com.norsabex.android.msky.activity.flightstatus;

import com.braranor.android.lib.common.s2c.S2cFlightMsg;

import java.util.Comparator;

/** The message list's order: as the flight detail's (newest first, same time kept apart by id). */
class MsgComparator implements Comparator<S2cFlightMsg> {
	private final Comparator<S2cFlightMsg> order = new FlightMsgComparator(null);

	MsgComparator(FlightMsgListActivity activity) {
	}

	@Override
	public int compare(S2cFlightMsg a, S2cFlightMsg b) {
		return order.compare(a, b);
	}
}
