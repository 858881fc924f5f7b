package com.norsabex.android.msky.journey.myjourney;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row taps of SameTripListActivity. A row is one fellow traveller (stubs[position]); the server
 * sends only their nicknames, so a tap opens nothing further (as activity.myjourney's list).
 */
class TripListItemClickListener implements AdapterView.OnItemClickListener {
	private final SameTripListActivity activity;

	TripListItemClickListener(SameTripListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
