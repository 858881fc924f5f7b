package com.norsabex.android.msky.activity.skypeas;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/** Scrolled to the end: while the server has a next page, it is asked for and added to the rows. */
class ParticularLoadMoreListener implements OnLoadMoreListener {
	private final SkypeasPredictParticularActivity activity;

	ParticularLoadMoreListener(SkypeasPredictParticularActivity activity) {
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
