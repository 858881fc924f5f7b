package com.norsabex.android.msky.activity.skypeas;

import android.app.Dialog;
import android.view.View;

/** Closes the auction's first-visit introduction. */
class FirstRunDialogListener implements View.OnClickListener {
	private final SkypeasGiftAuctionActivity activity;
	private final Dialog dialog;

	FirstRunDialogListener(SkypeasGiftAuctionActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
