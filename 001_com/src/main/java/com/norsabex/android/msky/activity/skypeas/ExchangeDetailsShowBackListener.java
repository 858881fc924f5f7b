package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The exchange record's back button: the page closes. */
class ExchangeDetailsShowBackListener implements View.OnClickListener {
	private final SkypeasExchangeDetailsShowActivity activity;

	ExchangeDetailsShowBackListener(SkypeasExchangeDetailsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
