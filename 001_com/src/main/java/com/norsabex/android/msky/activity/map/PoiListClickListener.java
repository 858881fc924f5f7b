package com.norsabex.android.msky.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A POI row of the list: its position goes back to the map as "index" and the list closes.
 */
class PoiListClickListener implements View.OnClickListener {
	private final MapLocationDataListActivity activity;

	PoiListClickListener(MapLocationDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View row) {
		if (!(row.getTag() instanceof Integer)) {
			return;
		}
		Intent result = new Intent();
		result.putExtra("index", (Integer) row.getTag());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
