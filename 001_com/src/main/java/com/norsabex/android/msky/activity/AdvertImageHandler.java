package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

/**
 * An advert picture has been downloaded (what = its page): it is shown on its page.
 */
class AdvertImageHandler extends Handler {

	private final MainActivity activity;

	AdvertImageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.advertAdapter != null && activity.advertList != null && msg.what >= 0
				&& msg.what < activity.advertList.size()) {
			activity.addAdvertView(msg.what);
		}
	}
}
