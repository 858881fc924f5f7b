package com.norsabex.android.msky.activity.myjourney;

import android.widget.AbsListView;

/**
 * Scrolling MyTravelFlightsActivity's list: once it rests at its end, the next page of completed
 * trips is added (not while a year or airline filter shows its own selection). The list's own
 * pull-to-refresh still hears the scroll.
 */
class TravelScrollListener implements AbsListView.OnScrollListener {
	private final MyTravelFlightsActivity activity;
	private boolean atEnd;

	TravelScrollListener(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.expandableList != null) {
			activity.expandableList.onScrollStateChanged(view, scrollState);
		}
		if (scrollState == SCROLL_STATE_IDLE && atEnd && !activity.hasYearFilter) {
			MyTravelFlightsActivity.loadMoreTravels(activity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.expandableList != null) {
			activity.expandableList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}
