package com.norsabex.android.msky.app.module.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the slide into search mode in SelectContactsActivity: the title bar is gone, the search
 * box takes its place.
 */
class ContentAnimationListener implements Animation.AnimationListener {
	private final SelectContactsActivity activity;

	ContentAnimationListener(SelectContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.titleBar.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
