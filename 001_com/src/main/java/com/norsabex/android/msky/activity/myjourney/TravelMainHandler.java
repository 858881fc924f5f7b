package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.helper.ProgressHelper;

/** Message 2 (posted by MyTravelFlightsActivity.onStart on the first start): the stored trips load, with the progress shown. */
class TravelMainHandler extends Handler {
	private final MyTravelFlightsActivity activity;

	TravelMainHandler(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			ProgressHelper.show(activity, new Handler());
			MyTravelFlightsActivity.startDataLoad(activity);
		}
	}
}
