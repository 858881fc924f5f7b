package com.norsabex.android.msky.activity.tax;

import android.os.Handler;
import android.os.Message;

/** The submission's progress: backing out of it (message 0) stops the photo uploads that are left. */
class BankCardSubmitCallback extends Handler {
	private final TaxBankCardActivity activity;

	BankCardSubmitCallback(TaxBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.markVerifying();
		}
	}
}
