package com.norsabex.android.msky.activity.account;

import android.view.View;

/** The delete button of AccountAddCertActivity (shown for a saved certificate): deletes it. */
class AboutClickListener implements View.OnClickListener {
	private final AccountAddCertActivity activity;

	AboutClickListener(AccountAddCertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteCert();
	}
}
