package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The share menu: "分享" (first entry) shares the flight through the system's share choice (mode
 * 5); "为他人订阅" opens the subscription for friends with the flight.
 */
class ShareMenuItemListener implements AdapterView.OnItemClickListener {
	private final FlightDetailActivityNew activity;

	ShareMenuItemListener(FlightDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			activity.shareFlightStatus(5);
		} else if (activity.flightStatusBean != null) {
			Intent intent = new Intent();
			intent.setClassName(activity, "com.norsabex.android.msky.activity.flightstatus.SubscribeForFriendActivityNew");
			intent.putExtra("flightStatus", activity.flightStatusBean);
			activity.startActivity(intent);
		}
	}
}
