package com.norsabex.android.msky.skypeas;

import android.widget.TextView;

import com.norsabex.android.msky.util.CommonUtil;

/**
 * Header clock of SkypeasGuessCenterActivity in time mode 0: the flight's delay so far, shown as
 * HH:mm:ss and counted up by refreshInterval every tick.
 */
class DelayCountdownTask implements Runnable {
	private final SkypeasGuessCenterActivity activity;

	DelayCountdownTask(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((TextView) activity.headerLayout.findViewById(R.id.tv_flight_timecounting))
				.setText(CommonUtil.formatDuration(activity.countdownTime));
		activity.countdownTime += activity.refreshInterval;
		activity.handler.postDelayed(this, activity.refreshInterval);
	}
}
