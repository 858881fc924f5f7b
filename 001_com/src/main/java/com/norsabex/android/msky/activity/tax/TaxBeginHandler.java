package com.norsabex.android.msky.activity.tax;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTaxRefundUrlRuler;

/** Answer to TaxBeginActivity's request (1140005): the service agreement link and the guide address are shown. */
class TaxBeginHandler extends Handler {
	private final TaxBeginActivity activity;

	TaxBeginHandler(TaxBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (data instanceof S2cGetTaxRefundUrlRuler) {
			activity.showAgreement((S2cGetTaxRefundUrlRuler) data);
		}
	}
}
