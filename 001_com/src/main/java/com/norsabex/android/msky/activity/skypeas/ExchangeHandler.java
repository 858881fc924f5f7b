package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cExchangeCentre;

/** Answer to the exchange centre request (1102006): the presents (or the ways to gain points) are shown. */
class ExchangeHandler extends Handler {
	private final SkypeasConvertCentreActivity activity;

	ExchangeHandler(SkypeasConvertCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cExchangeCentre) {
			activity.exchangeCentre = (S2cExchangeCentre) msg.obj;
			SkypeasConvertCentreActivity.showExchangeCentre(activity);
		}
	}
}
