package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cAuctionDetail;

/** The auction as it stands after a bid: shown like a fresh detail answer. */
class BidResponseHandler extends Handler {
	private final SkypeasGiftAuctionActivity activity;

	BidResponseHandler(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cAuctionDetail) {
			SkypeasGiftAuctionActivity.showDetail(activity, (S2cAuctionDetail) msg.obj);
		}
	}
}
