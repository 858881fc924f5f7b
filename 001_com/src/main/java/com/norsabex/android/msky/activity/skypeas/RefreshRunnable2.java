package com.norsabex.android.msky.activity.skypeas;

/** Asks the guess screen for the user's guess again (posted once after the answer's refresh time). */
class RefreshRunnable2 implements Runnable {
	private final SkypeasDelayingFragment fragment;

	RefreshRunnable2(SkypeasDelayingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		GuessTexts.reload(fragment.getActivity());
	}
}
