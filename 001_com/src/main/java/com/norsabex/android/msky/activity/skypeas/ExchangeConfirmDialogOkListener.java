package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** Closes the present screen's not exchanged dialog. */
class ExchangeConfirmDialogOkListener implements View.OnClickListener {
	private final SkypeasGiftDetailsActivity activity;

	ExchangeConfirmDialogOkListener(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exchangeConfirmDialog.dismiss();
	}
}
