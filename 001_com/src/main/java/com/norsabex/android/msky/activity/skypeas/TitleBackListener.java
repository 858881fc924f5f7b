package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The exchange details' back button: the form closes without sending. */
class TitleBackListener implements View.OnClickListener {
	private final SkypeasExchangeDetailsActivity activity;

	TitleBackListener(SkypeasExchangeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
