package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.ExchangeRecord;

/**
 * A tapped exchange record: one still waiting for the delivery details (recordFlag 0) opens the
 * form that takes them (type, orderid, time, title), the others open the record's details
 * (orderid).
 */
class ExchangeRecordClickListener implements AdapterView.OnItemClickListener {
	private final SkypeasExchangeListActivity activity;

	ExchangeRecordClickListener(SkypeasExchangeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.records.size()) {
			return;
		}
		ExchangeRecord record = activity.records.get(position);
		Intent intent = new Intent();
		if (record.getRecordFlag() == 0) {
			intent.setClassName(activity, "com.norsabex.android.msky.activity.skypeas.SkypeasExchangeDetailsActivity");
			intent.putExtra("type", record.getType());
			intent.putExtra("time", record.getTime());
			intent.putExtra("title", record.getPresentTitle());
		} else {
			intent.setClassName(activity, "com.norsabex.android.msky.activity.skypeas.SkypeasExchangeDetailsShowActivity");
		}
		intent.putExtra("orderid", record.getOrderId());
		activity.startActivity(intent);
	}
}
