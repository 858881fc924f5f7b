package com.norsabex.android.msky.app.module.boarding;

import android.content.DialogInterface;

/** "确定" of BoardingCardActivityNew's "cancel check-in?" question: the card's trip goes to the check-in flow. */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final BoardingCardActivityNew activity;

	ExitConfirmListener(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.travelSub != null) {
			activity.startBoardingFlow(activity.travelSub);
		}
	}
}
