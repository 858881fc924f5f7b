package com.norsabex.android.msky.activity;

import com.zalnefen.slidingmenu.lib.SlidingMenu;

/**
 * The side menu opened: the user's name (or the menu title) is brought up to date.
 */
class SlidingMenuOpenListener implements SlidingMenu.OnOpenListener {

	private final MainActivity activity;

	SlidingMenuOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		activity.updateLoginButton();
	}
}
