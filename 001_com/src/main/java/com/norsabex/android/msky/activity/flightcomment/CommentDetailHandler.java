package com.norsabex.android.msky.activity.flightcomment;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightCommentDetail;

/** A page of the flight's comments: bound into the home page. */
class CommentDetailHandler extends Handler {
	private final FlightCommentHomeActivity activity;

	CommentDetailHandler(FlightCommentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cFlightCommentDetail) {
			activity.bindCommentDetail((S2cFlightCommentDetail) msg.obj);
		}
	}
}
