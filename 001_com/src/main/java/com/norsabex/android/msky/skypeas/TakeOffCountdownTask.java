package com.norsabex.android.msky.skypeas;

import android.widget.TextView;

import com.norsabex.android.msky.util.CommonUtil;

/**
 * Header clock of SkypeasGuessCenterActivity in time mode 1: the time left to take-off, shown as
 * HH:mm:ss and counted down by refreshInterval every tick until it runs out.
 */
class TakeOffCountdownTask implements Runnable {
	private final SkypeasGuessCenterActivity activity;

	TakeOffCountdownTask(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((TextView) activity.headerLayout.findViewById(R.id.tv_flight_timecounting))
				.setText(CommonUtil.formatDuration(activity.countdownTime));
		activity.countdownTime -= activity.refreshInterval;
		if (activity.countdownTime > 0) {
			activity.handler.postDelayed(this, activity.refreshInterval);
		}
	}
}
