package com.norsabex.android.msky.activity.flightstatus;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the list loads the plane's flights again. */
class PreFlightRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final PreFlightActivity activity;

	PreFlightRefreshListener(PreFlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PreFlightActivity.refreshPreFlightList(activity);
	}
}
