package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.S2cExchangeRecord;

/**
 * Answer to the exchange record request (1102007): the first page replaces the list, later pages
 * are appended; no records at all shows the empty view.
 */
class ExchangeRecordHandler extends Handler {
	private final SkypeasExchangeListActivity activity;

	ExchangeRecordHandler(SkypeasExchangeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cExchangeRecord)) {
			return;
		}
		S2cExchangeRecord result = (S2cExchangeRecord) msg.obj;
		if (activity.pageIndex == 0) {
			activity.records.clear();
		}
		if (result.getRecord() != null) {
			activity.records.addAll(result.getRecord());
			if (result.getRecord().size() > 0) {
				activity.pageCount = activity.pageIndex + 2;
			} else {
				activity.pageCount = activity.pageIndex + 1;
			}
		}
		if (activity.records.isEmpty()) {
			activity.mLinearLayout.setVisibility(View.VISIBLE);
			activity.mListView.setVisibility(View.GONE);
			return;
		}
		activity.mLinearLayout.setVisibility(View.GONE);
		activity.mListView.setVisibility(View.VISIBLE);
		if (activity.mAdapter == null) {
			activity.mAdapter = new ExchangeRecordAdapter(activity.records);
			activity.mListView.setAdapter(activity.mAdapter);
			activity.mListView.setOnScrollListener(activity.scrollListener);
		} else {
			activity.mAdapter.notifyDataSetChanged();
		}
	}
}
