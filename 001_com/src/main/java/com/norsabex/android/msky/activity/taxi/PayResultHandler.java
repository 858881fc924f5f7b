package com.norsabex.android.msky.activity.taxi;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.lib.Result;

/** The payment's outcome (msg.obj, an Alipay result): it is reported to the server (TaxiPickUpPayActivity.reportPayResult). */
class PayResultHandler extends Handler {
	private final TaxiPickUpPayActivity activity;

	PayResultHandler(TaxiPickUpPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Result) {
			TaxiPickUpPayActivity.reportPayResult(activity, (Result) msg.obj);
		}
	}
}
