package com.norsabex.android.msky.activity.skypeas;

/** Loads the guess centre again (posted every refresh interval while guessing is open). */
class RefreshTask3 implements Runnable {
	private final SkypeasGuessCenterActivity activity;

	RefreshTask3(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SkypeasGuessCenterActivity.refreshCenter(activity, activity.journeyId);
	}
}
