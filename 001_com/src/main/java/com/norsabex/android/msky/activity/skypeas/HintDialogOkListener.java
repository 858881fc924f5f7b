package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** Closes the present screen's hint dialog. */
class HintDialogOkListener implements View.OnClickListener {
	private final SkypeasGiftDetailsActivity activity;

	HintDialogOkListener(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hintDialog.dismiss();
	}
}
