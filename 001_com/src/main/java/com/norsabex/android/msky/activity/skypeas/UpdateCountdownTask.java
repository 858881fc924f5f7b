package com.norsabex.android.msky.activity.skypeas;

/**
 * The placed-guess page's countdown to departure: one second less each tick; each digit that
 * changes flips to its new value. At zero the guess is asked for again.
 */
class UpdateCountdownTask implements Runnable {
	private final SkypeasDevoteToCompleteFragment f;

	UpdateCountdownTask(SkypeasDevoteToCompleteFragment fragment) {
		this.f = fragment;
	}

	@Override
	public void run() {
		int seconds = ((f.hoursTens * 10 + f.hoursOnes) * 60 + f.minutesTens * 10 + f.minutesOnes) * 60
				+ f.secondsTens * 10 + f.secondsOnes;
		if (seconds <= 0) {
			GuessTexts.reload(f.getActivity());
			return;
		}
		seconds--;
		int hours = seconds / 3600;
		int minutes = seconds / 60 % 60;
		if (f.secondsOnes != seconds % 10) {
			f.secondsOnes = seconds % 10;
			f.showFlipDigits(f.secondsOnes, 0, f.secondOnesTopBack, f.secondOnesBottomBack, f.secondOnesTopFront,
					f.secondOnesBottomFront, f.secondOnesTopAnim, f.secondOnesBottomAnim);
		}
		if (f.secondsTens != seconds % 60 / 10) {
			f.secondsTens = seconds % 60 / 10;
			f.showFlipDigits(f.secondsTens, 0, f.secondTensTopBack, f.secondTensBottomBack, f.secondTensTopFront,
					f.secondTensBottomFront, f.secondTensTopAnim, f.secondTensBottomAnim);
		}
		if (f.minutesOnes != minutes % 10) {
			f.minutesOnes = minutes % 10;
			f.showFlipDigits(f.minutesOnes, 0, f.minuteOnesTopBack, f.minuteOnesBottomBack, f.minuteOnesTopFront,
					f.minuteOnesBottomFront, f.minuteOnesTopAnim, f.minuteOnesBottomAnim);
		}
		if (f.minutesTens != minutes / 10) {
			f.minutesTens = minutes / 10;
			f.showFlipDigits(f.minutesTens, 0, f.minuteTensTopBack, f.minuteTensBottomBack, f.minuteTensTopFront,
					f.minuteTensBottomFront, f.minuteTensTopAnim, f.minuteTensBottomAnim);
		}
		if (f.hoursOnes != hours % 10) {
			f.hoursOnes = hours % 10;
			f.showFlipDigits(f.hoursOnes, 0, f.hourOnesTopBack, f.hourOnesBottomBack, f.hourOnesTopFront,
					f.hourOnesBottomFront, f.hourOnesTopAnim, f.hourOnesBottomAnim);
		}
		if (f.hoursTens != hours / 10 % 10) {
			f.hoursTens = hours / 10 % 10;
			f.showFlipDigits(f.hoursTens, 0, f.hourTensTopBack, f.hourTensBottomBack, f.hourTensTopFront,
					f.hourTensBottomFront, f.hourTensTopAnim, f.hourTensBottomAnim);
		}
		f.handler.postDelayed(this, f.tickDelay);
	}
}
