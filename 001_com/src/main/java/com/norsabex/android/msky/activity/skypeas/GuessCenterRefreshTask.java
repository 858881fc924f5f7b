package com.norsabex.android.msky.activity.skypeas;

/** Loads the guess centre again (posted every refresh interval while guessing is open). */
class GuessCenterRefreshTask implements Runnable {
	private final SkypeasGuessCenterActivity activity;

	GuessCenterRefreshTask(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SkypeasGuessCenterActivity.refreshCenter(activity, activity.journeyId);
	}
}
