package com.norsabex.android.msky.activity.taxi;

/** The waiting clock of CallTaxiAnimationActivity: every pollInterval the seconds waited so far are shown. */
class TickRunnable implements Runnable {
	private final CallTaxiAnimationActivity activity;

	TickRunnable(CallTaxiAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.waitTimeText.setText("已等待" + activity.elapsedTime + "秒");
		activity.elapsedTime += activity.pollInterval / 1000;
		activity.handler.postDelayed(this, activity.pollInterval);
	}
}
