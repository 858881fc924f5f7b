package com.norsabex.android.msky.business.map;

import android.view.View;

/** 下一页: the next page is asked for. */
class NextPageListener implements View.OnClickListener {
	private final MapLocationDataListActivity activity;

	NextPageListener(MapLocationDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.request != null) {
			activity.nextPage();
			PageUpdateHandler.queryPage(activity);
		}
	}
}
