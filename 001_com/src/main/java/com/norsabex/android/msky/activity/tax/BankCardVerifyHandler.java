package com.norsabex.android.msky.activity.tax;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** Answer to the bank card screen's submission (1140002): the result screen takes its place. */
class BankCardVerifyHandler extends Handler {
	private final TaxBankCardActivity activity;

	BankCardVerifyHandler(TaxBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.startActivity(new Intent(activity, TaxResultActivity.class));
		activity.finish();
	}
}
