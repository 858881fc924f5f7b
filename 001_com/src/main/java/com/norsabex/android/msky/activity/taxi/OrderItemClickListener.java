package com.norsabex.android.msky.activity.taxi;

import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.BookBriefInfo;

/**
 * Order tapped in TaxiOrderListActivity, by its state: waiting for a driver (3) opens the waiting
 * screen, a driver on the way (4) the driver's details, unpaid (6) the payment; any other order its
 * details.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	private final TaxiOrderListActivity activity;

	OrderItemClickListener(TaxiOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.orders == null || position < 0 || position >= activity.orders.size()) {
			return;
		}
		BookBriefInfo order = activity.orders.get(position);
		activity.taxiCall.setOrderId(order.getOrderId());
		activity.taxiCall.setDriverName(order.getDriverName());
		activity.taxiCall.setDriverLicense(order.getDriverLicense());
		activity.taxiCall.setDriverMobile(order.getDriverMobile());
		switch (order.getBookStatus()) {
		case 3:
			activity.openCallTaxiAnimation(activity.taxiCall);
			break;
		case 4:
			activity.openDriverOrder(activity.taxiCall, order.getCreateTime());
			break;
		case 6:
			activity.openPickUpPay(activity.taxiCall);
			break;
		default:
			activity.openOrderDetail(order);
			break;
		}
	}
}
