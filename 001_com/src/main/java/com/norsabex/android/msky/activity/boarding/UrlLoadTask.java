package com.norsabex.android.msky.activity.boarding;

/**
 * Loads a page of BoardingActivity off the UI thread (BoardingActivity.getPage, keeping cookies
 * and referer) and hands it to the activity's loadHandler: what 1 with the page, 0 when it failed.
 */
class UrlLoadTask implements Runnable {
	private final BoardingActivity activity;
	private final String url;

	UrlLoadTask(BoardingActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		String page = activity.getPage(url);
		activity.lastUrl = url;
		activity.loadHandler.obtainMessage(page == null ? 0 : 1, page).sendToTarget();
	}
}
