package com.norsabex.android.msky.activity.map;

import android.content.Intent;
import android.view.View;

/**
 * 列表: the nearby answer shown on the map as a list (with its search, for paging); the POI chosen
 * there comes back as "index" (request 2).
 */
class ListButtonClickListener implements View.OnClickListener {
	private final LocationNavigateActivity activity;

	ListButtonClickListener(LocationNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.poiData == null) {
			return;
		}
		Intent intent = new Intent(activity, MapLocationDataListActivity.class);
		intent.putExtra("data", activity.poiData);
		intent.putExtra("request", activity.nearbyRequest);
		activity.startActivityForResult(intent, 2);
	}
}
