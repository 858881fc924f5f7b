package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

import cn.hx.msky.mob.p1.c2s.param.C2sPresentExchange;

import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/** "兑换": exchanges the present for points (1102008) while a short wait dialog shows. */
class ExchangeButtonListener implements View.OnClickListener {
	private final SkypeasGiftDetailsActivity activity;

	ExchangeButtonListener(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.presentId == null) {
			return;
		}
		SkypeasGiftDetailsActivity.showWaitDialog(activity);
		C2sPresentExchange param = new C2sPresentExchange();
		param.setPresentId(activity.presentId);
		activity.doBusinessNoProgress(new BusinessRequest("query", "1102008", param, 3),
				new BusinessCallback(1, null, "cn.hx.msky.mob.p1.s2c.data.S2cPresentExchange", activity.queryHandler));
	}
}
