package com.norsabex.android.msky.activity.flightcomment;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/** While the user cannot comment (flag 0, footer shown): the list's end asks for the next page, appended, while the server reports one. */
class CommentBottomRefreshListener implements OnLoadMoreListener {
	private final FlightCommentHomeActivity activity;

	CommentBottomRefreshListener(FlightCommentHomeActivity activity) {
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
