package com.norsabex.android.msky.activity.flightstatus;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulled down: the flight's messages are read and asked for again. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final FlightMsgListActivity activity;

	RefreshListener(FlightMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.queryFlightMsgs();
	}
}
