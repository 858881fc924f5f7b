package com.norsabex.android.msky.activity.skypeas;

/**
 * The present's clock: one second less each tick, each changed digit flipping to its new value
 * (seconds and minutes tens wrap to 5, ones to 9); at zero the present is asked for again.
 */
class AnimationTicker implements Runnable {
	private final SkypeasGiftDetailsActivity activity;

	AnimationTicker(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SkypeasGiftDetailsActivity a = activity;
		if (a.hourTensDigit == 0 && a.hourOnesDigit == 0 && a.minuteTensDigit == 0 && a.minuteOnesDigit == 0
				&& a.secondTensDigit == 0 && a.secondOnesDigit == 0) {
			a.queryPresentDetail();
			return;
		}
		tick(a);
		a.animationHandler.postDelayed(this, a.refreshDelay);
	}

	private static void tick(SkypeasGiftDetailsActivity a) {
		int old = a.secondOnesDigit;
		if (a.secondOnesDigit > 0) {
			a.setFlipDigits(old, --a.secondOnesDigit, a.secondOnesBackTop, a.secondOnesBackBottom, a.secondOnesFrontTop,
					a.secondOnesFrontBottom, a.secondOnesBackAnim, a.secondOnesFrontAnim);
			return;
		}
		a.setFlipDigits(old, SkypeasGiftDetailsActivity.resetSecondOnesDigit(a), a.secondOnesBackTop, a.secondOnesBackBottom,
				a.secondOnesFrontTop, a.secondOnesFrontBottom, a.secondOnesBackAnim, a.secondOnesFrontAnim);
		old = a.secondTensDigit;
		if (a.secondTensDigit > 0) {
			a.setFlipDigits(old, --a.secondTensDigit, a.secondTensBackTop, a.secondTensBackBottom, a.secondTensFrontTop,
					a.secondTensFrontBottom, a.secondTensBackAnim, a.secondTensFrontAnim);
			return;
		}
		a.setFlipDigits(old, SkypeasGiftDetailsActivity.resetSecondTensDigit(a), a.secondTensBackTop, a.secondTensBackBottom,
				a.secondTensFrontTop, a.secondTensFrontBottom, a.secondTensBackAnim, a.secondTensFrontAnim);
		old = a.minuteOnesDigit;
		if (a.minuteOnesDigit > 0) {
			a.setFlipDigits(old, --a.minuteOnesDigit, a.minuteOnesBackTop, a.minuteOnesBackBottom, a.minuteOnesFrontTop,
					a.minuteOnesFrontBottom, a.minuteOnesBackAnim, a.minuteOnesFrontAnim);
			return;
		}
		a.setFlipDigits(old, SkypeasGiftDetailsActivity.resetMinuteOnesDigit(a), a.minuteOnesBackTop, a.minuteOnesBackBottom,
				a.minuteOnesFrontTop, a.minuteOnesFrontBottom, a.minuteOnesBackAnim, a.minuteOnesFrontAnim);
		old = a.minuteTensDigit;
		if (a.minuteTensDigit > 0) {
			a.setFlipDigits(old, --a.minuteTensDigit, a.minuteTensBackTop, a.minuteTensBackBottom, a.minuteTensFrontTop,
					a.minuteTensFrontBottom, a.minuteTensBackAnim, a.minuteTensFrontAnim);
			return;
		}
		a.setFlipDigits(old, SkypeasGiftDetailsActivity.resetMinuteTensDigit(a), a.minuteTensBackTop, a.minuteTensBackBottom,
				a.minuteTensFrontTop, a.minuteTensFrontBottom, a.minuteTensBackAnim, a.minuteTensFrontAnim);
		old = a.hourOnesDigit;
		if (a.hourOnesDigit > 0) {
			a.setFlipDigits(old, --a.hourOnesDigit, a.hourOnesBackTop, a.hourOnesBackBottom, a.hourOnesFrontTop,
					a.hourOnesFrontBottom, a.hourOnesBackAnim, a.hourOnesFrontAnim);
			return;
		}
		a.setFlipDigits(old, SkypeasGiftDetailsActivity.resetHourOnesDigit(a), a.hourOnesBackTop, a.hourOnesBackBottom,
				a.hourOnesFrontTop, a.hourOnesFrontBottom, a.hourOnesBackAnim, a.hourOnesFrontAnim);
		old = a.hourTensDigit;
		a.setFlipDigits(old, --a.hourTensDigit, a.hourTensBackTop, a.hourTensBackBottom, a.hourTensFrontTop,
				a.hourTensFrontBottom, a.hourTensBackAnim, a.hourTensFrontAnim);
	}
}
