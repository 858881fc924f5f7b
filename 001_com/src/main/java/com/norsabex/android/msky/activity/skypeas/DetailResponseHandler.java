package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cAuctionDetail;

/** Answers of the auction screen (detail 1102014, bid 1102015): the pull ends and the auction is shown. */
class DetailResponseHandler extends Handler {
	private final SkypeasGiftAuctionActivity activity;

	DetailResponseHandler(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.scrollView != null) {
			activity.scrollView.onRefreshComplete();
		}
		if (msg.obj instanceof S2cAuctionDetail) {
			SkypeasGiftAuctionActivity.showDetail(activity, (S2cAuctionDetail) msg.obj);
		}
	}
}
