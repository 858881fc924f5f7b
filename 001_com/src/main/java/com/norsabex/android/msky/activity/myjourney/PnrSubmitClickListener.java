package com.norsabex.android.msky.activity.myjourney;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * "Query" of AddTravelByPnrActivity: the typed order number becomes the order id and is sent with
 * the ticket number, flight number and date of the intent; an empty one only asks for it.
 */
class PnrSubmitClickListener implements View.OnClickListener {
	private final AddTravelByPnrActivity activity;

	PnrSubmitClickListener(AddTravelByPnrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.orderId = activity.pnrInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.orderId)) {
			Toast.makeText(activity, "请输入订单号", Toast.LENGTH_SHORT).show();
			return;
		}
		AddTravelByPnrActivity.queryByPnr(activity);
	}
}
