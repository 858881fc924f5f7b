package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

/** Answer to the exchange centre's advert request (1120000): the adverts are kept and shown. */
class AdvertHandler extends Handler {
	private final SkypeasConvertCentreActivity activity;

	AdvertHandler(SkypeasConvertCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SkypeasConvertCentreActivity.showAdverts(activity, msg.getData());
	}
}
