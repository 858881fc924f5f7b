package com.norsabex.android.msky.activity.myjourney;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.view.ToolBarListener;

/**
 * The trip screen's tool bar (FlightInfoActivity): refund/change (the same as the refund row, when
 * the trip offers it), mobile seat selection (check-in), the boarding pass and the flight's status.
 * An item made unclickable by the ticket status reports nothing.
 */
class FlightInfoToolBarListener implements ToolBarListener {
	private final FlightInfoActivity activity;

	FlightInfoToolBarListener(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int res) {
		if (activity.travelSub == null) {
			return;
		}
		if (res == R.drawable.ic_change_flight) {
			if (activity.travelSub.isRefundSwitch()) {
				activity.onClick(activity.findViewById(R.id.box_refund));
			}
		} else if (res == R.drawable.ic_seat_select) {
			activity.onCheckInRequested();
		} else if (res == R.drawable.ic_boarding_pass) {
			new BoardingPassClickListener(activity, activity.travelSub).onClick(null);
		} else if (res == R.drawable.ic_flight_information) {
			FlightInfoActivity.queryFlightStatus(activity);
		}
	}
}
