package com.norsabex.android.msky.activity.flightcomment;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;

/** Answer to the card request (0): the card is kept and shown. */
class CardDataHandler extends Handler {
	private final FlightCommentIdCardActivity activity;

	CardDataHandler(FlightCommentIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && msg.obj instanceof S2cSocialCard) {
			activity.socialCard = (S2cSocialCard) msg.obj;
			activity.bindCard();
		}
	}
}
