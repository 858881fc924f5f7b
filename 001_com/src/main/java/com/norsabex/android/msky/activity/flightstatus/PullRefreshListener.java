package com.norsabex.android.msky.activity.flightstatus;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the flight's details asks for its status again. */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	private final FlightDetailActivityNew activity;

	PullRefreshListener(FlightDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (activity.flightStatusBean == null) {
			refreshView.onRefreshComplete();
			return;
		}
		FlightDetailActivityNew.queryFlightStatusByCode(activity, activity.flightStatusBean.getFlightNo(),
				activity.flightStatusBean.getDeptFlightDate());
	}
}
