package com.norsabex.android.msky.activity;

/**
 * After a menu choice: a moment later (the chosen page is opening) the side menu closes and no refresh of
 * the home card is waiting any more.
 */
class MenuClickTask implements Runnable {

	private final MainActivity activity;

	MenuClickTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainActivity.clearRefreshPending(activity);
				if (activity.slidingMenu != null && activity.slidingMenu.i()) {
					activity.slidingMenu.h();
				}
			}
		});
	}
}
