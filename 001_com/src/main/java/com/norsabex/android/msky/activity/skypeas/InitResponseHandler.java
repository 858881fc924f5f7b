package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGuessBet;
import cn.hx.msky.mob.p1.s2c.data.S2cPredictBetInit;

import com.norsabex.android.msky.dialog.DialogUtil;

/**
 * Answers of the bet screen: the bet's limits (1102019) fill the screen; the bet's answer
 * (1102020) is shown in a dialog, whose button goes back to the prediction on success (status 0,
 * ResultHandler) and leaves the screen as it is otherwise (ErrorHandler).
 */
class InitResponseHandler extends Handler {
	private final SkypeasPredictBetActivity activity;

	InitResponseHandler(SkypeasPredictBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cPredictBetInit) {
			SkypeasPredictBetActivity.applyInitData(activity, (S2cPredictBetInit) msg.obj);
		} else if (msg.obj instanceof S2cGuessBet) {
			S2cGuessBet bet = (S2cGuessBet) msg.obj;
			if (bet.getBetStatus() == 0) {
				if (bet.getIssueId() > 0) {
					activity.issueId = bet.getIssueId();
				}
				DialogUtil.showDialog(activity, activity.secondHandler, null, bet.getBetDesc(), "确定", null, 0);
			} else {
				DialogUtil.showDialog(activity, activity.thirdHandler, null, bet.getBetDesc(), "确定", null, 1);
			}
		}
	}
}
