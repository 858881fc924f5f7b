package com.norsabex.android.msky.activity.ticketbooking;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.util.Comparator;

/** Tickets by departure time, earliest first. */
class TimeAscComparator implements Comparator<S2cSearchTkSub> {
	private final TicketSearchResultActivity activity;

	TimeAscComparator(TicketSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(S2cSearchTkSub a, S2cSearchTkSub b) {
		return text(a.getPbegtime()).compareTo(text(b.getPbegtime()));
	}

	static double price(S2cSearchTkSub t) {
		try {
			return Double.parseDouble(String.valueOf(t.getPprice()));
		} catch (RuntimeException e) {
			return Double.MAX_VALUE;
		}
	}

	static String text(Object s) {
		return s == null ? "" : String.valueOf(s);
	}
}
