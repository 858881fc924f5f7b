package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of BoardingCardActivityCurrent's check-in info request (1400017): handed to the screen's CheckinInfoHandler. */
class CheckinInfoCallback implements OkRequestCallBack {
	private final BoardingCardActivityCurrent activity;

	CheckinInfoCallback(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		activity.uiHandler.obtainMessage(CheckinInfoHandler.CHECKIN_INFO, data).sendToTarget();
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
