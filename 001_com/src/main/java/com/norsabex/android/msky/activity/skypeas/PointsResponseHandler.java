package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsGuess;

/** Answer of the guess query (1102002): the page of the guess's state (its flag) is shown. */
class PointsResponseHandler extends Handler {
	private final SkypeasGuessActivity activity;

	PointsResponseHandler(SkypeasGuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || !(msg.obj instanceof S2cMskyUserPointsGuess)) {
			return;
		}
		S2cMskyUserPointsGuess guess = (S2cMskyUserPointsGuess) msg.obj;
		activity.userPointsGuess = guess;
		SkypeasGuessActivity.showGuessResult(activity, guess.getFlag(), guess);
	}
}
