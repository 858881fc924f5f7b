package com.norsabex.android.msky.activity.skypeas;

/**
 * The join page's countdown to departure: one second less each tick; each digit that changes flips
 * from its old to its new value. At zero the guess is asked for again.
 */
class FlipRunnable implements Runnable {
	private final SkypeasJoinFragment f;

	FlipRunnable(SkypeasJoinFragment fragment) {
		this.f = fragment;
	}

	@Override
	public void run() {
		int seconds = ((f.hourTens * 10 + f.hourUnits) * 60 + f.minTens * 10 + f.minUnits) * 60 + f.secTens * 10
				+ f.secUnits;
		if (seconds <= 0) {
			GuessTexts.reload(f.getActivity());
			return;
		}
		seconds--;
		int hours = seconds / 3600;
		int minutes = seconds / 60 % 60;
		int old = f.secUnits;
		if (old != (f.secUnits = seconds % 10)) {
			f.flipDigit(old, f.secUnits, f.secUnitsTopBack, f.secUnitsBottomBack, f.secUnitsTopFront,
					f.secUnitsBottomFront, f.secUnitsInAnim, f.secUnitsOutAnim);
		}
		old = f.secTens;
		if (old != (f.secTens = seconds % 60 / 10)) {
			f.flipDigit(old, f.secTens, f.secTensTopBack, f.secTensBottomBack, f.secTensTopFront,
					f.secTensBottomFront, f.secTensInAnim, f.secTensOutAnim);
		}
		old = f.minUnits;
		if (old != (f.minUnits = minutes % 10)) {
			f.flipDigit(old, f.minUnits, f.minUnitsTopBack, f.minUnitsBottomBack, f.minUnitsTopFront,
					f.minUnitsBottomFront, f.minUnitsInAnim, f.minUnitsOutAnim);
		}
		old = f.minTens;
		if (old != (f.minTens = minutes / 10)) {
			f.flipDigit(old, f.minTens, f.minTensTopBack, f.minTensBottomBack, f.minTensTopFront,
					f.minTensBottomFront, f.minTensInAnim, f.minTensOutAnim);
		}
		old = f.hourUnits;
		if (old != (f.hourUnits = hours % 10)) {
			f.flipDigit(old, f.hourUnits, f.hourUnitsTopBack, f.hourUnitsBottomBack, f.hourUnitsTopFront,
					f.hourUnitsBottomFront, f.hourUnitsInAnim, f.hourUnitsOutAnim);
		}
		old = f.hourTens;
		if (old != (f.hourTens = hours / 10 % 10)) {
			f.flipDigit(old, f.hourTens, f.hourTensTopBack, f.hourTensBottomBack, f.hourTensTopFront,
					f.hourTensBottomFront, f.hourTensInAnim, f.hourTensOutAnim);
		}
		f.handler.postDelayed(this, f.tickIntervalMs);
	}
}
