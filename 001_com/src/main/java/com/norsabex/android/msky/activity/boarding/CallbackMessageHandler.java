package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

/**
 * Answers of BoardingCardActivityNew: 129 is the boarding card (shown), 220 the pass file of the
 * shown card (read and shown by PkPassOpenTask).
 */
class CallbackMessageHandler extends Handler {
	private final BoardingCardActivityNew activity;

	CallbackMessageHandler(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 129) {
			activity.loaded = true;
			activity.showBoardingCard(msg.getData());
		} else if (msg.what == 220 && activity.cardInfo != null) {
			PkPassOpenTask.open(activity, activity.cardInfo.getTktNo(), activity.cardInfo.getCoupon(),
					msg.getData() == null ? null : msg.getData().getSerializable("data"));
		}
	}
}
