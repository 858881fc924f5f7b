package com.norsabex.android.msky.activity.skypeas;

import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.CommonUtil;

/** Countdown mode 0: the flight's delay so far, shown as hh:mm:ss and counted up every tick. */
class DayCountdownTask implements Runnable {
	private final SkypeasGuessCenterActivity activity;

	DayCountdownTask(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).setText(CommonUtil
				.formatDuration(activity.countdownMillis));
		activity.countdownMillis += activity.tickMillis;
		activity.countdownHandler.postDelayed(this, activity.tickMillis);
	}
}
