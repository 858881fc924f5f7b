package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb;

/**
 * Answer of AddTravelByOrdernumActivity's query (1011004). Status 1: the trip is being added, and
 * the dialog's buttons (errorHandler) go to the record list or back to adding. Status -1: the
 * server's description, its first word as the title and the rest as numbered lines.
 */
class OrdernumQueryHandler extends Handler {
	private final AddTravelByOrdernumActivity activity;

	OrdernumQueryHandler(AddTravelByOrdernumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cAddTripByWeb)) {
			return;
		}
		S2cAddTripByWeb result = (S2cAddTripByWeb) data;
		if (result.getStatus() == 1) {
			DialogUtil.showDialog(activity, activity.errorHandler, "行程添加中,请稍后", "可返回\"添加记录\"列表查看",
					"返回查看", "继续添加", 1);
		} else if (result.getStatus() == -1) {
			String title = null;
			StringBuilder content = new StringBuilder();
			String desc = result.getDesc();
			if (desc != null) {
				String[] parts = desc.split(" ");
				if (parts.length == 1) {
					content.append(parts[0]);
				} else {
					title = parts[0];
					for (int i = 1; i < parts.length; i++) {
						content.append(i).append('.').append(parts[i]).append('\n');
					}
				}
			}
			DialogUtil.showDialog(activity, null, title, content.toString(), "确定", null, 2);
		}
	}
}
