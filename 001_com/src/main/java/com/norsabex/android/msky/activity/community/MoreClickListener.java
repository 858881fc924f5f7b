package com.norsabex.android.msky.activity.community;

import android.view.View;

/** "更多" in PostDetailsActivity's title: the topic's menu (copy, report or delete, close). */
class MoreClickListener implements View.OnClickListener {
	private final PostDetailsActivity activity;

	MoreClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PostDetailsActivity.showPopupWindow(activity, v, activity.popupLayout);
	}
}
