package com.norsabex.android.msky.activity.map;

import android.view.View;

/**
 * The map service's title back button: the map closes and the main screen opens.
 */
class MapTitleBackClickListener implements View.OnClickListener {
	private final LocationNavigateActivity activity;

	MapTitleBackClickListener(LocationNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.closeMap();
	}
}
