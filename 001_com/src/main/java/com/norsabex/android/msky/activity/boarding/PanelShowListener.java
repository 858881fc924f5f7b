package com.norsabex.android.msky.activity.boarding;

import android.view.View;
import android.view.animation.Animation;

/** End of CkiLiveSeatMap's panel slide: the information panel came back; taps work again. */
class PanelShowListener implements Animation.AnimationListener {
	private final CkiLiveSeatMap map;

	PanelShowListener(CkiLiveSeatMap map) {
		this.map = map;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		map.panelLayout.setVisibility(View.VISIBLE);
		map.seatView.setPanelHidden(false);
		map.seatView.setAnimating(false);
		map.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
