package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cPresentDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cPresentExchange;

/** Answers of the present screen: its details (1102009) are shown; an exchange's answer (1102010) is shown in its dialog. */
class PresentDetailHandler extends Handler {
	private final SkypeasGiftDetailsActivity activity;

	PresentDetailHandler(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cPresentDetail) {
			activity.presentDetail = (S2cPresentDetail) msg.obj;
			SkypeasGiftDetailsActivity.showPresentDetail(activity);
		} else if (msg.obj instanceof S2cPresentExchange) {
			if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
				activity.waitDialog.dismiss();
			}
			activity.exchangeResult = (S2cPresentExchange) msg.obj;
			SkypeasGiftDetailsActivity.showExchangeResult(activity);
		}
	}
}
