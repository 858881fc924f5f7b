package com.norsabex.android.msky.activity.flightstatus;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the analysis loads it again (without the waiting indicator). */
class PunctualityRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	private final PunctualityAnalysisActivity activity;

	PunctualityRefreshListener(PunctualityAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		PunctualityAnalysisActivity.refreshPunctualityInfo(activity);
	}
}
