package com.norsabex.android.msky.activity.message;

import android.os.Bundle;

import cn.hx.msky.mob.p1.s2c.data.S2cGetMsgSummaryList;

import com.norsabex.android.msky.db.FlightStatusDao;

/**
 * Keeps the summaries of the server's answer on the device, then lists what the device holds and
 * ends the list's pull.
 */
class ResponseTask implements Runnable {
	private final MessageListActivity activity;
	private final Bundle bundle;

	ResponseTask(MessageListActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		Object data = bundle == null ? null : bundle.getSerializable("data");
		if (data instanceof S2cGetMsgSummaryList && ((S2cGetMsgSummaryList) data).getMsgSummaryList() != null) {
			FlightStatusDao.getInstance(activity.getApplicationContext())
					.saveMsgSummaries(((S2cGetMsgSummaryList) data).getMsgSummaryList());
		}
		activity.refreshList();
		if (activity.listView != null) {
			activity.listView.onRefreshComplete();
		}
	}
}
