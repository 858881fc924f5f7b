package com.norsabex.android.msky.activity.ticketvalidate.barcode;

import java.util.TimerTask;

/**
 * Runs on the timer's thread four seconds after the scanner opened for the first time: tells the
 * screen's handler to take the guide away, and stops the timer (it runs once).
 */
class GuideTimerTask extends TimerTask {
	private final CaptureActivity activity;

	GuideTimerTask(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
		activity.timer.cancel();
	}
}
