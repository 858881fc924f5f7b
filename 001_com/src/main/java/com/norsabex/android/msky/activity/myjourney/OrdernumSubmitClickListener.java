package com.norsabex.android.msky.activity.myjourney;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * "Query" of AddTravelByOrdernumActivity: the typed order number becomes the order id and is sent
 * with the ticket number; an empty one only asks for it.
 */
class OrdernumSubmitClickListener implements View.OnClickListener {
	private final AddTravelByOrdernumActivity activity;

	OrdernumSubmitClickListener(AddTravelByOrdernumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.orderId = activity.orderNumInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.orderId)) {
			Toast.makeText(activity, "请输入订单号", Toast.LENGTH_SHORT).show();
			return;
		}
		AddTravelByOrdernumActivity.queryOrder(activity);
	}
}
