package com.norsabex.android.msky.activity.skypeas;

/** Closes the exchange's wait dialog (a few seconds after it was shown). */
class DismissTask implements Runnable {
	private final SkypeasGiftDetailsActivity activity;

	DismissTask(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.waitDialog != null && activity.waitDialog.isShowing() && !activity.isFinishing()) {
			activity.waitDialog.dismiss();
		}
	}
}
