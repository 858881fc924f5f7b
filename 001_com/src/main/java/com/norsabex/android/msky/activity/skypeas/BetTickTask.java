package com.norsabex.android.msky.activity.skypeas;

/**
 * Guess flag 5: the places open to bet grow with the delay (betsPerMinute a minute) up to the
 * limit; shown every tick until the limit is reached.
 */
class BetTickTask implements Runnable {
	private final SkypeasGuessCenterActivity activity;
	private long elapsedMillis;

	BetTickTask(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.flightInfo == null || activity.premiumBeanView == null) {
			return;
		}
		long delay = activity.flightInfo.getDelayTime() + elapsedMillis;
		activity.betQuota = (int) (delay / 1000L * activity.betsPerMinute / 60L);
		if (activity.betQuota >= activity.limitedBetNum) {
			activity.premiumBeanView.setText("" + activity.limitedBetNum);
			return;
		}
		activity.premiumBeanView.setText("" + activity.betQuota);
		elapsedMillis += activity.tickMillis;
		activity.countdownHandler.postDelayed(this, activity.tickMillis);
	}
}
