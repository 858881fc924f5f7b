package com.norsabex.android.msky.activity.friend;

import android.view.View;
import android.view.animation.Animation;

/** The search panel slid up: the title bar goes; the search box stays at the top. */
class SlideUpAnimationListener implements Animation.AnimationListener {

	private final FriendListActivity activity;

	SlideUpAnimationListener(FriendListActivity activity) {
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
