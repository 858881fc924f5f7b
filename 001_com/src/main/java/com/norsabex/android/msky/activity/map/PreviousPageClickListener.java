package com.norsabex.android.msky.activity.map;

import android.view.View;

/**
 * 上一页: the page before is asked for; nothing happens on the first page.
 */
class PreviousPageClickListener implements View.OnClickListener {
	private final MapLocationDataListActivity activity;

	PreviousPageClickListener(MapLocationDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.request != null && activity.toPreviousPage()) {
			DataListHandler.queryPage(activity);
		}
	}
}
