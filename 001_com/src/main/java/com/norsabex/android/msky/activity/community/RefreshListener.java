package com.norsabex.android.msky.activity.community;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/** The last reply of PostDetailsActivity came into view: the next page is asked for, while there is one. */
class RefreshListener implements OnLoadMoreListener {
	private final PostDetailsActivity activity;

	RefreshListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.replyList == null || activity.replyList.getNext() != 0) {
			activity.loadReplies();
		}
	}
}
