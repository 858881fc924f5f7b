package com.norsabex.android.msky.activity.skypeas;

/** The flight card's clock (see DepartCountdownTask.tick; both follow countdownType). */
class DelayCountdownTask implements Runnable {
	private final SkypeasPredictDetailActivity activity;

	DelayCountdownTask(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DepartCountdownTask.tick(activity, this);
	}
}
