package com.norsabex.android.msky.activity.skypeas;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/** Scrolled to the end: while the server has a next page of flights, it is asked for. */
class HomeLoadMoreListener implements OnLoadMoreListener {
	private final SkypeasPredictHomeActivity activity;

	HomeLoadMoreListener(SkypeasPredictHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.nextPage > 0 && !activity.loadingMore) {
			activity.startLoadingMore();
			activity.refreshHandler.sendEmptyMessage(0);
		}
	}
}
