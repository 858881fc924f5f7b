package com.norsabex.android.msky.activity.flightcomment;

import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.Comment;

/** The user's own comment's delete: its topic and type go to the delete request. */
class CommentDeleteClickListener implements View.OnClickListener {
	private final FlightCommentHomeActivity activity;

	CommentDeleteClickListener(FlightCommentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Comment comment = (Comment) v.getTag();
		activity.deleteComment(comment.getTopicId() != null ? comment.getTopicId() : 0, comment.getType());
	}
}
