package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;

/**
 * The "exchanged" dialog's button: on to the exchange's details, where the delivery details are
 * given (order id, time, present title).
 */
class ExchangeDialogOkListener implements View.OnClickListener {
	private final SkypeasGiftDetailsActivity activity;

	ExchangeDialogOkListener(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exchangeDialog.dismiss();
		if (activity.exchangeResult == null || activity.exchangeResult.getOrderId() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.skypeas.SkypeasExchangeDetailsActivity");
		intent.putExtra("orderid", activity.exchangeResult.getOrderId().longValue());
		intent.putExtra("time", activity.exchangeResult.getTime());
		if (activity.presentDetail != null) {
			intent.putExtra("title", activity.presentDetail.getPresentTitle());
		}
		activity.startActivity(intent);
	}
}
