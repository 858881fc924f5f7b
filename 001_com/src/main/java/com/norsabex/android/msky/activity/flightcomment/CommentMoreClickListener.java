package com.norsabex.android.msky.activity.flightcomment;

import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.Comment;

/** A comment's "more": its topic is kept for the report and the actions popup is shown. */
class CommentMoreClickListener implements View.OnClickListener {
	private final FlightCommentHomeActivity activity;

	CommentMoreClickListener(FlightCommentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Comment comment = (Comment) v.getTag();
		activity.setTopicId(comment.getTopicId() != null ? comment.getTopicId() : 0);
		activity.showPopWindow(v);
	}
}
