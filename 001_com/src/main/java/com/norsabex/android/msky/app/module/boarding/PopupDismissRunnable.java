package com.norsabex.android.msky.app.module.boarding;

import android.widget.PopupWindow;

/** Closes BoardingCardActivityCurrent's open peer menu (posted a moment after a second tap). */
class PopupDismissRunnable implements Runnable {
	private final BoardingCardActivityCurrent activity;
	private final PopupWindow popup;

	PopupDismissRunnable(BoardingCardActivityCurrent activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void run() {
		if (popup != null && popup.isShowing() && !activity.isFinishing()) {
			popup.dismiss();
		}
	}
}
