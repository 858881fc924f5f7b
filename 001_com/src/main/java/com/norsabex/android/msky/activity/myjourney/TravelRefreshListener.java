package com.norsabex.android.msky.activity.myjourney;

import com.norsabex.android.msky.app.common.view.CustomExpandableListView;

/** Pull-to-refresh of MyTravelFlightsActivity's list: the trip list is asked from the server again. */
class TravelRefreshListener implements CustomExpandableListView.OnRefreshListener {
	private final MyTravelFlightsActivity activity;

	TravelRefreshListener(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestTravelList();
	}
}
