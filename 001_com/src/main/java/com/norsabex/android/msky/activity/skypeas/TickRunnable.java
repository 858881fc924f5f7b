package com.norsabex.android.msky.activity.skypeas;

/**
 * The delaying page's peas clock: one tick each refresh interval (a minute shared by the peas a
 * minute of delay brings); the ticks so far are shown in the hint line.
 */
class TickRunnable implements Runnable {
	private final SkypeasDelayingFragment f;

	TickRunnable(SkypeasDelayingFragment fragment) {
		this.f = fragment;
	}

	@Override
	public void run() {
		f.tickCount++;
		f.hintText.setText("已获得旅豆:" + f.tickCount);
		f.handler.postDelayed(this, f.refreshIntervalMs);
	}
}
