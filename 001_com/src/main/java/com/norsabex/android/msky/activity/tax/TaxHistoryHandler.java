package com.norsabex.android.msky.activity.tax;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTaxRefundRecordRuler;

/** Answer to TaxHistoryActivity's records request (1140003): the records are listed. */
class TaxHistoryHandler extends Handler {
	private final TaxHistoryActivity activity;

	TaxHistoryHandler(TaxHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (data instanceof S2cGetTaxRefundRecordRuler) {
			TaxHistoryActivity.showRecords(activity, (S2cGetTaxRefundRecordRuler) data);
		}
	}
}
