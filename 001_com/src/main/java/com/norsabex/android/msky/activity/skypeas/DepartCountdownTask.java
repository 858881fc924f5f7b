package com.norsabex.android.msky.activity.skypeas;

import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * The flight card's clock, shown as hh:mm:ss and ticked every second: countdownType 0 counts the
 * delay up, type 1 counts down the time left to departure (countdownTarget); at departure the
 * details are asked for again.
 */
class DepartCountdownTask implements Runnable {
	private final SkypeasPredictDetailActivity activity;

	DepartCountdownTask(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		tick(activity, this);
	}

	static void tick(SkypeasPredictDetailActivity activity, Runnable task) {
		TextView value = (TextView) activity.flightCardLayout.findViewById(R.id.timeValue);
		if (activity.countdownType == 0) {
			value.setText(CommonUtil.formatDuration(activity.countdownTarget));
			activity.countdownTarget += activity.tickInterval;
			activity.handler.postDelayed(task, activity.tickInterval);
			return;
		}
		long left = activity.countdownTarget;
		activity.countdownTarget -= activity.tickInterval;
		value.setText(CommonUtil.formatDuration(left));
		if (left > 0) {
			activity.handler.postDelayed(task, activity.tickInterval);
		} else {
			SkypeasPredictDetailActivity.requestDetail(activity);
		}
	}
}
