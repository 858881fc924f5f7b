package com.norsabex.android.msky.activity.taxi;

import android.content.Intent;

/** No driver took CallTaxiAnimationActivity's call in time: the clock stops and the "no taxi" screen replaces it. */
class TimeoutRunnable implements Runnable {
	private final CallTaxiAnimationActivity activity;

	TimeoutRunnable(CallTaxiAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.removeCallbacks(activity.tickRunnable);
		activity.statusText.setText("暂无司机接单");
		activity.startActivity(new Intent(activity, NoTaxiActivity.class));
		activity.finish();
	}
}
