package com.norsabex.android.msky.activity.flightcomment;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/** While the user can comment (flags 1-3): the list's end asks for the next page, appended, while the server reports one. */
class CommentTopRefreshListener implements OnLoadMoreListener {
	private final FlightCommentHomeActivity activity;

	CommentTopRefreshListener(FlightCommentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNextPage() {
		if (activity.nextPage > 0 && !activity.loadingMore) {
			activity.loadingMore = true;
			activity.requestFlightComments();
		}
	}
}
