package com.norsabex.android.msky.skypeas;

/** Guess flag 5's timed reload: asks the server for the centre of the current activity again. */
class PredictRefreshTask implements Runnable {
	private final SkypeasGuessCenterActivity activity;

	PredictRefreshTask(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestGuessCenter(activity.activityId);
	}
}
