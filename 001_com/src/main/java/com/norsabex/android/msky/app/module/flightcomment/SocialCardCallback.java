package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;

/** Answer of the card request (1100056): the card is kept and shown (bindCard); errors are shown by OkHttpWrapper. */
class SocialCardCallback implements OkRequestCallBack {
	private final FlightCommentIdCardActivity activity;

	SocialCardCallback(FlightCommentIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (data instanceof S2cSocialCard) {
			activity.socialCard = (S2cSocialCard) data;
			activity.bindCard();
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
