package com.norsabex.android.msky.activity.myjourney;

import android.view.View;
import android.widget.ExpandableListView;

/** The two groups of MyTravelFlightsActivity's list stay open: a tap on a group header is consumed. */
class TravelGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final MyTravelFlightsActivity activity;

	TravelGroupClickListener(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
