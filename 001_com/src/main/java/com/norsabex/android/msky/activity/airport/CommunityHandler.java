package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;

/** Answer to "has the user joined the airport community" (1701011). */
class CommunityHandler extends Handler {
	private final AirPortHomeActivityNew activity;

	CommunityHandler(AirPortHomeActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AirPortHomeActivityNew.handleCommunityUserExist(activity, msg.getData());
	}
}
