package com.norsabex.android.msky.activity.tax;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundBankListRuler;

/** Delivers the server's bank list (the message's obj) to the bank list screen. */
class BankListHandler extends Handler {
	private final TaxBankListActivity activity;

	BankListHandler(TaxBankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cGetTaxRefundBankListRuler) {
			activity.showBankList((S2cGetTaxRefundBankListRuler) msg.obj);
		}
	}
}
