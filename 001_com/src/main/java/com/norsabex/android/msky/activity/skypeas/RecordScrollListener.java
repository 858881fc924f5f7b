package com.norsabex.android.msky.activity.skypeas;

import android.widget.AbsListView;

/** Scrolling to the end of the exchange records asks for the next page while there is one. */
class RecordScrollListener implements AbsListView.OnScrollListener {
	private final SkypeasExchangeListActivity activity;

	RecordScrollListener(SkypeasExchangeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.pageIndex + 1 < activity.pageCount) {
			activity.pageIndex++;
			activity.requestExchangeRecord();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
