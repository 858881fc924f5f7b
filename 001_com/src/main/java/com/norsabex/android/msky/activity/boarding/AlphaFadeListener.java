package com.norsabex.android.msky.activity.boarding;

import android.view.View;
import android.view.animation.Animation;

/** End of CkiLiveSeatMap's panel fade-in: the panel stays shown. */
class AlphaFadeListener implements Animation.AnimationListener {
	private final CkiLiveSeatMap map;

	AlphaFadeListener(CkiLiveSeatMap map) {
		this.map = map;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		map.panelLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		map.panelLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
