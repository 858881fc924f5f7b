package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

/**
 * Trip tapped in MyTravelFlightsActivity: opens its details (this package's FlightInfoActivity,
 * "data"). The flight and date are kept so that onResume puts the trip, possibly changed there, in
 * its place. FlightInfoActivity is opened by name; where no screen answers to it, the tap opens
 * nothing.
 */
class TravelChildClickListener implements ExpandableListView.OnChildClickListener {
	static final String FLIGHT_INFO = "com.norsabex.android.msky.activity.myjourney.FlightInfoActivity";

	private final MyTravelFlightsActivity activity;

	TravelChildClickListener(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		S2cTravelSub travel = activity.adapter.getChild(groupPosition, childPosition);
		activity.pendingFlynum = travel.getPflynum();
		activity.pendingDate = travel.getPflydate();
		Intent intent = new Intent();
		intent.setClassName(activity, FLIGHT_INFO);
		intent.putExtra("data", travel);
		intent.putExtra("fromActivity", "MyTravelFlightsActivity");
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		}
		return true;
	}
}
