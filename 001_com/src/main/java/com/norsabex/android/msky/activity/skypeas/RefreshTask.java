package com.norsabex.android.msky.activity.skypeas;

/**
 * Asks for the auction again (posted every refresh interval while it runs); on the placed-guess page
 * (SkypeasDevoteToCompleteFragment), asks the guess screen for the user's guess again.
 */
class RefreshTask implements Runnable {
	private final SkypeasGiftAuctionActivity activity;
	private final SkypeasDevoteToCompleteFragment fragment;

	RefreshTask(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	RefreshTask(SkypeasDevoteToCompleteFragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (activity != null) {
			activity.requestDetail();
		} else {
			GuessTexts.reload(fragment.getActivity());
		}
	}
}
