package com.norsabex.android.msky.activity.flightcomment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cInitFlightCommentPub;

/**
 * The server opened a comment (2: a new one, publish screen) or an addition (4: the addition
 * screen, for the adapter's topic). The screen is started for requestCode 1, so a published comment
 * reloads the list.
 */
class CommentInitHandler extends Handler {
	private final FlightCommentHomeActivity activity;

	CommentInitHandler(FlightCommentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cInitFlightCommentPub)) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("data", (S2cInitFlightCommentPub) msg.obj);
		intent.putExtra("flightnum", activity.flightNo);
		if (msg.what == 4) {
			intent.setClass(activity, FlightCommentPublishAddActivity.class);
			intent.putExtra("topicid", activity.commentAdapter.getTopicId());
		} else {
			intent.setClass(activity, FlightCommentPublishActivity.class);
			intent.putExtra("flighdate", activity.getIntent().getStringExtra("flighdate"));
			intent.putExtra("deptcode", activity.deptCode);
			intent.putExtra("destcode", activity.destCode);
		}
		activity.startActivityForResult(intent, 1);
	}
}
