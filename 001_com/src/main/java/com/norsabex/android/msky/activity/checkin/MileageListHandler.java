package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.S2cGetMileageList;

/**
 * Answer to FFCMileageListActivity's mileage (1101074) or makeup (1101075) list request: the list
 * replaces the shown flights and the list view appears. The makeup list heads its summary with the
 * records under review, the mileage list with the number of flights.
 */
class MileageListHandler extends Handler {
	private final FFCMileageListActivity activity;

	MileageListHandler(FFCMileageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.listType == FFCMileageListActivity.TYPE_MAKEUP) {
			activity.summaryText.setText("您正在审核的补登里程：");
		}
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cGetMileageList)) {
			return;
		}
		S2cGetMileageList list = (S2cGetMileageList) data;
		activity.flights.clear();
		if (list.getList() != null) {
			activity.flights.addAll(list.getList());
		}
		if (activity.listType != FFCMileageListActivity.TYPE_MAKEUP) {
			activity.summaryText.setText("总航段数：" + activity.flights.size());
		}
		activity.listView.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}
}
