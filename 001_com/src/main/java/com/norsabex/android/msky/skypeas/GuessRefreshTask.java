package com.norsabex.android.msky.skypeas;

/**
 * Guess flag 5: the estimated bet count goes up by one numPerMin times a minute and is shown until
 * it reaches limitedNum, which is then shown as it is.
 */
class GuessRefreshTask implements Runnable {
	private final SkypeasGuessCenterActivity activity;

	GuessRefreshTask(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.estimatedCount++;
		if (activity.estimatedCount < activity.limitedNum) {
			activity.tvBetCount.setText("" + activity.estimatedCount);
			if (activity.numPerMin > 0) {
				activity.handler.postDelayed(this, 60 * 1000 / activity.numPerMin);
			}
		} else {
			activity.tvBetCount.setText("" + activity.limitedNum);
		}
	}
}
