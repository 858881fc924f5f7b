package com.norsabex.android.msky.activity.friend;

import android.view.View;
import android.view.animation.Animation;

/** Search left: the title bar and the list's title come back. */
class SlideDownAnimationListener implements Animation.AnimationListener {

	private final FriendListActivity activity;

	SlideDownAnimationListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.titleBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.titleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
