package com.norsabex.android.msky.business.map;

import android.view.View;

/** 上一页: the page before is asked for; nothing happens on the first page. */
class PreviousPageListener implements View.OnClickListener {
	private final MapLocationDataListActivity activity;

	PreviousPageListener(MapLocationDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.request != null && activity.previousPage()) {
			PageUpdateHandler.queryPage(activity);
		}
	}
}
