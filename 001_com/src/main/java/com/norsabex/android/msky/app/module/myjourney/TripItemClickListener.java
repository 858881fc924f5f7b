package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row taps of SameTripListActivity. A row is one fellow traveller (stubs[position]); the server
 * sends only their nicknames, so a tap opens nothing further (as the other same-trip lists).
 */
class TripItemClickListener implements AdapterView.OnItemClickListener {
	private final SameTripListActivity activity;

	TripItemClickListener(SameTripListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
