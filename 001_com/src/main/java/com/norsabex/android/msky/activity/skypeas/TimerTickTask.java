package com.norsabex.android.msky.activity.skypeas;

/**
 * The auction clock: one second less each tick; each digit that changes flips to its new value
 * (seconds and minutes tens wrap to 5, ones to 9). At zero the auction is asked for again.
 */
class TimerTickTask implements Runnable {
	private final SkypeasGiftAuctionActivity activity;

	TimerTickTask(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SkypeasGiftAuctionActivity a = activity;
		if (a.hourTensDigit == 0 && a.hourOnesDigit == 0 && a.minTensDigit == 0 && a.minOnesDigit == 0
				&& a.secTensDigit == 0 && a.secOnesDigit == 0) {
			a.requestDetail();
			return;
		}
		int old = a.secOnesDigit;
		if (a.secOnesDigit > 0) {
			a.secOnesDigit--;
			a.flipDigit(old, a.secOnesDigit, a.secOnesTopBack, a.secOnesBottomBack, a.secOnesTopFront,
					a.secOnesBottomFront, a.secOnesTopAnim, a.secOnesBottomAnim);
		} else {
			a.flipDigit(old, SkypeasGiftAuctionActivity.resetSecOnesDigit(a), a.secOnesTopBack, a.secOnesBottomBack,
					a.secOnesTopFront, a.secOnesBottomFront, a.secOnesTopAnim, a.secOnesBottomAnim);
			tickSecTens(a);
		}
		a.timerHandler.postDelayed(this, a.tickIntervalMs);
	}

	private static void tickSecTens(SkypeasGiftAuctionActivity a) {
		int old = a.secTensDigit;
		if (a.secTensDigit > 0) {
			a.secTensDigit--;
			a.flipDigit(old, a.secTensDigit, a.secTensTopBack, a.secTensBottomBack, a.secTensTopFront,
					a.secTensBottomFront, a.secTensTopAnim, a.secTensBottomAnim);
			return;
		}
		a.flipDigit(old, SkypeasGiftAuctionActivity.resetSecTensDigit(a), a.secTensTopBack, a.secTensBottomBack,
				a.secTensTopFront, a.secTensBottomFront, a.secTensTopAnim, a.secTensBottomAnim);
		old = a.minOnesDigit;
		if (a.minOnesDigit > 0) {
			a.minOnesDigit--;
			a.flipDigit(old, a.minOnesDigit, a.minOnesTopBack, a.minOnesBottomBack, a.minOnesTopFront,
					a.minOnesBottomFront, a.minOnesTopAnim, a.minOnesBottomAnim);
			return;
		}
		a.flipDigit(old, SkypeasGiftAuctionActivity.resetMinOnesDigit(a), a.minOnesTopBack, a.minOnesBottomBack,
				a.minOnesTopFront, a.minOnesBottomFront, a.minOnesTopAnim, a.minOnesBottomAnim);
		old = a.minTensDigit;
		if (a.minTensDigit > 0) {
			a.minTensDigit--;
			a.flipDigit(old, a.minTensDigit, a.minTensTopBack, a.minTensBottomBack, a.minTensTopFront,
					a.minTensBottomFront, a.minTensTopAnim, a.minTensBottomAnim);
			return;
		}
		a.flipDigit(old, SkypeasGiftAuctionActivity.resetMinTensDigit(a), a.minTensTopBack, a.minTensBottomBack,
				a.minTensTopFront, a.minTensBottomFront, a.minTensTopAnim, a.minTensBottomAnim);
		old = a.hourOnesDigit;
		if (a.hourOnesDigit > 0) {
			a.hourOnesDigit--;
			a.flipDigit(old, a.hourOnesDigit, a.hourOnesTopBack, a.hourOnesBottomBack, a.hourOnesTopFront,
					a.hourOnesBottomFront, a.hourOnesTopAnim, a.hourOnesBottomAnim);
			return;
		}
		a.flipDigit(old, SkypeasGiftAuctionActivity.resetHourOnesDigit(a), a.hourOnesTopBack, a.hourOnesBottomBack,
				a.hourOnesTopFront, a.hourOnesBottomFront, a.hourOnesTopAnim, a.hourOnesBottomAnim);
		old = a.hourTensDigit;
		a.hourTensDigit--;
		a.flipDigit(old, a.hourTensDigit, a.hourTensTopBack, a.hourTensBottomBack, a.hourTensTopFront,
				a.hourTensBottomFront, a.hourTensTopAnim, a.hourTensBottomAnim);
	}
}
