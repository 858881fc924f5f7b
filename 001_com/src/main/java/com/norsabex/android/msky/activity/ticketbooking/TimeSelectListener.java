package com.norsabex.android.msky.activity.ticketbooking;

import com.norsabex.android.msky.app.common.view.TimeSelectView;

/** The departure time range of TicketSearchOneWayActivity: its two ends (hours 0 to 24) are shown as "HH:00". */
class TimeSelectListener implements TimeSelectView.ChangeListener {
	private final TicketSearchOneWayActivity activity;

	TimeSelectListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartChanged(int pos) {
		activity.departTimeText.setText(hour(pos));
	}

	@Override
	public void onEndChanged(int pos) {
		activity.arriveTimeText.setText(hour(pos));
	}

	static String hour(int pos) {
		return (pos > 9 ? "" : "0") + pos + ":00";
	}
}
