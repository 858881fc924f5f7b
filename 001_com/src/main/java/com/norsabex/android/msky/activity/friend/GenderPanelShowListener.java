package com.norsabex.android.msky.activity.friend;

import android.view.animation.Animation;

/** The gender panel's slide ended: it is opened (the choice buttons show). */
class GenderPanelShowListener implements Animation.AnimationListener {

	private final ChatPersonInformationActivity activity;

	GenderPanelShowListener(ChatPersonInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.genderPanelOpen = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
