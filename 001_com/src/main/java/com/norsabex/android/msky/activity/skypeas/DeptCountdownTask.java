package com.norsabex.android.msky.activity.skypeas;

import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * Countdown mode 1: the time left until departure (countdownMillis, the milliseconds left),
 * shown as hh:mm:ss and counted down every tick; at departure the centre is loaded again.
 */
class DeptCountdownTask implements Runnable {
	private final SkypeasGuessCenterActivity activity;

	DeptCountdownTask(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long left = activity.countdownMillis;
		activity.countdownMillis -= activity.tickMillis;
		((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).setText(CommonUtil.formatDuration(left));
		if (left > 0) {
			activity.countdownHandler.postDelayed(this, activity.tickMillis);
		} else {
			SkypeasGuessCenterActivity.refreshCenter(activity, activity.journeyId);
		}
	}
}
