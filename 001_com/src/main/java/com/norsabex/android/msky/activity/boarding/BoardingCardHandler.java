package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

/** Answer to BoardingCardActivity's pass file request (220): the pass is read and shown (PkPassOpenTask). */
class BoardingCardHandler extends Handler {
	private final BoardingCardActivity activity;

	BoardingCardHandler(BoardingCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 220 && activity.passInfo != null) {
			PkPassOpenTask.open(activity, activity.passInfo.getTicketNo(), activity.passInfo.getCoupon(),
					msg.getData() == null ? null : msg.getData().getSerializable("data"));
		}
	}
}
