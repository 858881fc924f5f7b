package com.norsabex.android.msky.activity.skypeas;

/** Asks for the prediction's details now and again every refresh interval. */
class PredictDetailRefreshTask implements Runnable {
	private final SkypeasPredictDetailActivity activity;

	PredictDetailRefreshTask(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SkypeasPredictDetailActivity.requestDetail(activity);
		activity.handler.removeCallbacks(this);
		activity.handler.postDelayed(this, activity.refreshInterval);
	}
}
