package com.norsabex.android.msky.activity.checkin;

import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;

import java.util.Comparator;

/** Order of CheckinRecordActivity's seat records: latest flight date first, then by seat number. */
class RecordComparator implements Comparator<PassengerInfoBean> {
	private final CheckinRecordActivity activity;

	RecordComparator(CheckinRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(PassengerInfoBean a, PassengerInfoBean b) {
		int byDate = text(b.getFlightDate()).compareTo(text(a.getFlightDate()));
		return byDate != 0 ? byDate : text(a.getSeatNo()).compareTo(text(b.getSeatNo()));
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
