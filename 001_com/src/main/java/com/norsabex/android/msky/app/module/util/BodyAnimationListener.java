package com.norsabex.android.msky.app.module.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the slide back from search mode in SelectContactsActivity: the title bar shows again.
 */
class BodyAnimationListener implements Animation.AnimationListener {
	private final SelectContactsActivity activity;

	BodyAnimationListener(SelectContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.titleBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
