package com.norsabex.android.msky.activity.flightcomment;

import android.content.Intent;
import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.Comment;

/** A commenter's name/avatar: opens the commenter's card. */
class CommentAvatarClickListener implements View.OnClickListener {
	private final FlightCommentHomeActivity activity;

	CommentAvatarClickListener(FlightCommentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Comment comment = (Comment) v.getTag();
		if (comment.getUserSocialInfo() == null || comment.getUserSocialInfo().getUserId() == null) {
			return;
		}
		Intent intent = new Intent(activity, FlightCommentIdCardActivity.class);
		intent.putExtra("userid", comment.getUserSocialInfo().getUserId().longValue());
		activity.startActivity(intent);
	}
}
