package com.norsabex.android.msky.activity.skypeas;

/** Asks the guess screen for the user's guess again (posted once after the answer's refresh time). */
class DelayingRefreshRunnable implements Runnable {
	private final SkypeasDelayingFragment fragment;

	DelayingRefreshRunnable(SkypeasDelayingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		GuessTexts.reload(fragment.getActivity());
	}
}
