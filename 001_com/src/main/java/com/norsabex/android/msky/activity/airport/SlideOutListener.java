package com.norsabex.android.msky.activity.airport;

import android.view.animation.Animation;

/**
 * End of the tab switch's slide on AirportlivetrafficActivity (arrival tab: the panel moved left to the arrival side): the panel's
 * animation is cleared, so it stands in its place again.
 */
class SlideOutListener implements Animation.AnimationListener {
	private final AirportlivetrafficActivity activity;

	SlideOutListener(AirportlivetrafficActivity activity) {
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
		activity.leftPanel.clearAnimation();
	}
}
