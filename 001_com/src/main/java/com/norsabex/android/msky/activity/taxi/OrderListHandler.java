package com.norsabex.android.msky.activity.taxi;

import android.os.Handler;
import android.os.Message;

/** Answer to TaxiOrderListActivity's order request (0): the orders are listed (TaxiOrderListActivity.showOrders). */
class OrderListHandler extends Handler {
	private final TaxiOrderListActivity activity;

	OrderListHandler(TaxiOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			TaxiOrderListActivity.showOrders(activity, msg.getData());
		}
	}
}
