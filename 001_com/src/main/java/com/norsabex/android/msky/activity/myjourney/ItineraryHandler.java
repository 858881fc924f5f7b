package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTravelAtfSupport;

import com.norsabex.android.msky.fragment.FlightSendEmailFragment;

/**
 * The answer (1011009) to the ATF support query MyTravelItineraryActivity sends on opening: kept in
 * atfSupport and shown by the e-mail page, once that page has its views.
 */
class ItineraryHandler extends Handler {
	private final MyTravelItineraryActivity activity;

	ItineraryHandler(MyTravelItineraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1011009 || !(msg.obj instanceof S2cGetTravelAtfSupport) || activity.isFinishing()) {
			return;
		}
		activity.atfSupport = (S2cGetTravelAtfSupport) msg.obj;
		if (activity.emailFragment instanceof FlightSendEmailFragment && activity.emailFragment.getView() != null) {
			((FlightSendEmailFragment) activity.emailFragment).showSupportStatus(activity.atfSupport);
		}
	}
}
