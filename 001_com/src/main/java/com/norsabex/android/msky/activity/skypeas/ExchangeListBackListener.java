package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The title's back button closes the exchange records. */
class ExchangeListBackListener implements View.OnClickListener {
	private final SkypeasExchangeListActivity activity;

	ExchangeListBackListener(SkypeasExchangeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
