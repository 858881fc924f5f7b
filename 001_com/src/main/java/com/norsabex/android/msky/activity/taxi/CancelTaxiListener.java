package com.norsabex.android.msky.activity.taxi;

import android.view.View;

/** "取消叫车" of CallTaxiAnimationActivity: the call is cancelled and the screen closes. */
class CancelTaxiListener implements View.OnClickListener {
	private final CallTaxiAnimationActivity activity;

	CancelTaxiListener(CallTaxiAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.removeCallbacks(activity.tickRunnable);
		activity.handler.removeCallbacks(activity.timeoutRunnable);
		activity.cancelTaxi();
	}
}
