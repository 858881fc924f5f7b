package com.norsabex.android.msky.activity;

import com.zalnefen.slidingmenu.lib.SlidingMenu;

/**
 * The side menu closed: the home card is shown from the kept data again.
 */
class SlidingMenuCloseListener implements SlidingMenu.OnClosedListener {

	private final MainActivity activity;

	SlidingMenuCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		activity.refreshTravelInfo();
	}
}
