package com.norsabex.android.msky.activity.boarding;

import android.content.DialogInterface;

/**
 * "确定" of BoardingCardActivityNew's "cancel check-in?" question: check-in is cancelled on the
 * mobile check-in page of the card's flight (BoardingCardActivityNew.startCheckin).
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
	private final BoardingCardActivityNew activity;

	CancelConfirmListener(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.travelSub != null) {
			BoardingCardActivityNew.startCheckin(activity, activity.travelSub);
		}
	}
}
