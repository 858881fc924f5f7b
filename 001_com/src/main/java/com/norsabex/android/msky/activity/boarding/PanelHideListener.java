package com.norsabex.android.msky.activity.boarding;

import android.view.View;
import android.view.animation.Animation;

/** End of CkiLiveSeatMap's panel slide: the information panel slid away; taps work again. */
class PanelHideListener implements Animation.AnimationListener {
	private final CkiLiveSeatMap map;

	PanelHideListener(CkiLiveSeatMap map) {
		this.map = map;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		map.panelLayout.setVisibility(View.GONE);
		map.seatView.setPanelHidden(true);
		map.seatView.setAnimating(false);
		map.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
