package com.norsabex.android.msky.activity.skypeas;

/**
 * The delaying page's delay clock: one second more each tick; a digit that passes its top wraps to
 * 0 (the fragment's reset helpers) and carries, and each digit that changes flips to its new value.
 */
class CountdownRunnable implements Runnable {
	private final SkypeasDelayingFragment f;

	CountdownRunnable(SkypeasDelayingFragment fragment) {
		this.f = fragment;
	}

	@Override
	public void run() {
		int old = f.secondsUnits;
		if (f.secondsUnits < 9) {
			f.secondsUnits++;
			flipSecondsUnits(old);
		} else {
			flipSecondsUnits(old, SkypeasDelayingFragment.access$7400(f));
			carrySecondsTens();
		}
		f.handler.postDelayed(this, 1000);
	}

	private void flipSecondsUnits(int old) {
		flipSecondsUnits(old, f.secondsUnits);
	}

	private void flipSecondsUnits(int old, int now) {
		f.showFlipDigits(now, old, f.secondsUnitBackTop, f.secondsUnitBackBottom, f.secondsUnitFrontTop,
				f.secondsUnitFrontBottom, f.secondsUnitBackAnimation, f.secondsUnitFrontAnimation);
	}

	private void carrySecondsTens() {
		int old = f.secondsTens;
		int now = f.secondsTens < 5 ? ++f.secondsTens : SkypeasDelayingFragment.access$2000(f);
		f.showFlipDigits(now, old, f.secondsTensBackTop, f.secondsTensBackBottom, f.secondsTensFrontTop,
				f.secondsTensFrontBottom, f.secondsTensBackAnimation, f.secondsTensFrontAnimation);
		if (now != 0) {
			return;
		}
		old = f.minutesUnits;
		now = f.minutesUnits < 9 ? ++f.minutesUnits : SkypeasDelayingFragment.access$2900(f);
		f.showFlipDigits(now, old, f.minutesUnitBackTop, f.minutesUnitBackBottom, f.minutesUnitFrontTop,
				f.minutesUnitFrontBottom, f.minutesUnitBackAnimation, f.minutesUnitFrontAnimation);
		if (now != 0) {
			return;
		}
		old = f.minutesTens;
		now = f.minutesTens < 5 ? ++f.minutesTens : SkypeasDelayingFragment.access$3800(f);
		f.showFlipDigits(now, old, f.minutesTensBackTop, f.minutesTensBackBottom, f.minutesTensFrontTop,
				f.minutesTensFrontBottom, f.minutesTensBackAnimation, f.minutesTensFrontAnimation);
		if (now != 0) {
			return;
		}
		old = f.hoursUnits;
		now = f.hoursUnits < 9 ? ++f.hoursUnits : SkypeasDelayingFragment.access$4900(f);
		f.showFlipDigits(now, old, f.hoursUnitBackTop, f.hoursUnitBackBottom, f.hoursUnitFrontTop,
				f.hoursUnitFrontBottom, f.hoursUnitBackAnimation, f.hoursUnitFrontAnimation);
		if (now != 0) {
			return;
		}
		old = f.hoursTens;
		f.hoursTens = (f.hoursTens + 1) % 10;
		f.showFlipDigits(f.hoursTens, old, f.hoursTensBackTop, f.hoursTensBackBottom, f.hoursTensFrontTop,
				f.hoursTensFrontBottom, f.hoursTensBackAnimation, f.hoursTensFrontAnimation);
	}
}
