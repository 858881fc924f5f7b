package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of BoardingCardActivityNew's boarding card request (1401001): handed to the screen's UiHandler. */
class CardCallback implements OkRequestCallBack {
	private final BoardingCardActivityNew activity;

	CardCallback(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		activity.mHandler.obtainMessage(UiHandler.CARD, data).sendToTarget();
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
