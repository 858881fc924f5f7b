package com.norsabex.android.msky.app.module.ticketbooking;

import com.norsabex.android.msky.app.common.view.TimeSelectView;

/** The departure hours of TicketSearchOneWayActivity: the range's two ends (0 to 24), shown as "HH:00". */
class TimeChangeListener implements TimeSelectView.ChangeListener {
	private final TicketSearchOneWayActivity activity;

	TimeChangeListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartChanged(int pos) {
		activity.timeRangeStart = pos;
		activity.startTimeText.setText(hour(pos));
	}

	@Override
	public void onEndChanged(int pos) {
		activity.timeRangeEnd = pos;
		activity.endTimeText.setText(hour(pos));
	}

	/** 7 gives "07:00". */
	static String hour(int pos) {
		return (pos > 9 ? "" : "0") + pos + ":00";
	}
}
