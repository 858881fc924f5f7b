package com.norsabex.android.msky.activity.airport;

import android.view.animation.Animation;

/**
 * End of the tab switch's slide on AirportlivetrafficActivity (departure tab: the panel moved right to the departure side): the panel's
 * animation is cleared, so it stands in its place again.
 */
class SlideInListener implements Animation.AnimationListener {
	private final AirportlivetrafficActivity activity;

	SlideInListener(AirportlivetrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.rightPanel.clearAnimation();
	}
}
