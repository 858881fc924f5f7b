package com.norsabex.android.msky.activity.map;

import android.view.View;

/**
 * The POI list's title back button.
 */
class DataListBackClickListener implements View.OnClickListener {
	private final MapLocationDataListActivity activity;

	DataListBackClickListener(MapLocationDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
