package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightCommentEntrance;

/**
 * Two answers of the trip screen: the flight comment entrance (request id 0, 1800001): flag 1 shows
 * the flight's score in the header's stars, otherwise the stars are hidden; and the flight status
 * (27, 1060029), which opens the flight's detail.
 */
class FlightCommentHandler extends Handler {
	private final FlightInfoActivity activity;

	FlightCommentHandler(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 27) {
			FlightInfoActivity.dealWithCodeSuccessNew(activity, msg.getData());
		} else if (msg.what == 0 && msg.obj instanceof S2cFlightCommentEntrance && activity.ratingBar != null) {
			S2cFlightCommentEntrance entrance = (S2cFlightCommentEntrance) msg.obj;
			if (entrance.getFlag() == 1) {
				activity.ratingBar.setRating(entrance.getStarScore());
				activity.ratingBar.setVisibility(View.VISIBLE);
			} else {
				activity.ratingBar.setVisibility(View.GONE);
			}
		}
	}
}
