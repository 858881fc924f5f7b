package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cGuessBet;
import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasGuessCenter;
import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasRecList;

/**
 * Answers of the guess centre: the centre (1102016) is shown; a placed bet (1102003) is toasted
 * and, when taken (status 0), the centre is loaded again; the recommended flights (1102022) are
 * listed.
 */
class CenterResponseHandler extends Handler {
	private final SkypeasGuessCenterActivity activity;

	CenterResponseHandler(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cSkypeasGuessCenter) {
			SkypeasGuessCenterActivity.showCenter(activity, (S2cSkypeasGuessCenter) msg.obj);
		} else if (msg.obj instanceof S2cGuessBet) {
			S2cGuessBet bet = (S2cGuessBet) msg.obj;
			if (bet.getBetDesc() != null) {
				Toast.makeText(activity, bet.getBetDesc(), Toast.LENGTH_SHORT).show();
			}
			if (bet.getBetStatus() == 0) {
				SkypeasGuessCenterActivity.refreshCenter(activity, activity.journeyId);
			}
		} else if (msg.obj instanceof S2cSkypeasRecList) {
			S2cSkypeasRecList list = (S2cSkypeasRecList) msg.obj;
			if (list.getRecommends() != null && activity.recommendLayout != null) {
				activity.showRecommendList(list.getRecommends(), activity.recommendLayout);
			}
		}
	}
}
