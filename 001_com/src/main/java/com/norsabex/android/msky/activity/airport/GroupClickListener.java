package com.norsabex.android.msky.activity.airport;

import android.view.View;
import android.widget.ExpandableListView;

/** A route's summary row of AirPortBus: it opens or closes the route's steps (the list's own behaviour). */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final AirPortBus bus;

	GroupClickListener(AirPortBus bus) {
		this.bus = bus;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return false;
	}
}
