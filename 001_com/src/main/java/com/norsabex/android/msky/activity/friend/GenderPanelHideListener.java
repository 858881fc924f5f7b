package com.norsabex.android.msky.activity.friend;

import android.view.animation.Animation;

/** The gender panel's slide ended: it is closed. */
class GenderPanelHideListener implements Animation.AnimationListener {

	private final ChatPersonInformationActivity activity;

	GenderPanelHideListener(ChatPersonInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.genderPanelOpen = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
