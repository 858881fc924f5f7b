package com.norsabex.android.msky.activity.map;

import android.view.View;

/**
 * The place details' 地图 button: back to the map the details were opened from.
 */
class MapClickListener implements View.OnClickListener {
	private final LocationInfo activity;

	MapClickListener(LocationInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
