package com.norsabex.android.msky.activity.boarding;

import android.content.DialogInterface;

/**
 * "确定" of BoardingCardActivity's "cancel check-in?" question: check-in is cancelled on the
 * mobile check-in page of the card's flight (BoardingCardActivity.startMobileCheckin).
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
	private final BoardingCardActivity activity;

	ConfirmCancelListener(BoardingCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.travelSub != null) {
			BoardingCardActivity.startMobileCheckin(activity, activity.travelSub);
		}
	}
}
