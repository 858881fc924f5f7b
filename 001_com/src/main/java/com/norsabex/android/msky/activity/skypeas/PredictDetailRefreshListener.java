package com.norsabex.android.msky.activity.skypeas;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the prediction page asks for its details again. */
class PredictDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	private final SkypeasPredictDetailActivity activity;

	PredictDetailRefreshListener(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		SkypeasPredictDetailActivity.requestDetail(activity);
	}
}
