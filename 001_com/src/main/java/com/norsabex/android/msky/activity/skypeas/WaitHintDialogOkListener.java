package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** Closes the present screen's "try later" dialog. */
class WaitHintDialogOkListener implements View.OnClickListener {
	private final SkypeasGiftDetailsActivity activity;

	WaitHintDialogOkListener(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.waitHintDialog.dismiss();
	}
}
