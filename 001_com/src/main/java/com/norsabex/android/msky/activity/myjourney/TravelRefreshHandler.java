package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/** The trip list request of a pull-to-refresh has been answered: MyTravelFlightsActivity's list ends its refresh. */
class TravelRefreshHandler extends Handler {
	private final MyTravelFlightsActivity activity;

	TravelRefreshHandler(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.expandableList != null) {
			activity.expandableList.onRefreshComplete();
		}
	}
}
