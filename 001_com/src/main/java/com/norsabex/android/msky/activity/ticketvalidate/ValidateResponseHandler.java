package com.norsabex.android.msky.activity.ticketvalidate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.constant.ConstNet;
import com.braranor.android.lib.common.s2c.S2cETkVerify;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;

/**
 * Answers of TicketValidateActivity's query: a verified ticket opens VerifyReturnActivity ("data"),
 * a verified itinerary opens IntineryActivity ("s2cGetIntineryDetail").
 */
class ValidateResponseHandler extends Handler {
	private final TicketValidateActivity activity;

	ValidateResponseHandler(TicketValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ConstNet.REQ_VERIFYETK && msg.obj instanceof S2cETkVerify) {
			Intent intent = new Intent(activity, VerifyReturnActivity.class);
			intent.putExtra("data", (S2cETkVerify) msg.obj);
			activity.startActivity(intent);
		} else if (msg.what == ConstNet.REQ_VERIFYNOTE && msg.obj instanceof S2cGetIntineryDetail) {
			Intent intent = new Intent(activity, IntineryActivity.class);
			intent.putExtra("s2cGetIntineryDetail", (S2cGetIntineryDetail) msg.obj);
			activity.startActivity(intent);
		}
	}
}
