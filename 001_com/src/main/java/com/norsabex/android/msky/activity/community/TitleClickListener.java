package com.norsabex.android.msky.activity.community;

import android.view.View;

/** A tap on PostDetailsActivity's title goes back to the top of the topic. */
class TitleClickListener implements View.OnClickListener {
	private final PostDetailsActivity activity;

	TitleClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.getRefreshableView().setSelection(0);
	}
}
