package com.norsabex.android.msky.app.common.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Frames of FlightStatusDetailView's plane animation: each frame's point becomes the plane's
 * position and the view is drawn again (onDraw reads the position).
 */
class FlightStatusAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	private final FlightStatusDetailView view;

	FlightStatusAnimatorListener(FlightStatusDetailView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.planePosition = (FlightStatusDetailView.PlanePoint) animation.getAnimatedValue();
		view.invalidate();
	}
}
