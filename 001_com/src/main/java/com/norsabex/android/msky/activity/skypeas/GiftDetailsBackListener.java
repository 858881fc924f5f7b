package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The title's back button closes the present's details. */
class GiftDetailsBackListener implements View.OnClickListener {
	private final SkypeasGiftDetailsActivity activity;

	GiftDetailsBackListener(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
