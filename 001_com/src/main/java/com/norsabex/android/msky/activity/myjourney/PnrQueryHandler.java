package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb;

/**
 * Answer of AddTravelByPnrActivity's query (1011013). A negative status: the server's description
 * (or a fixed message). Status 1: the trip is being added, and the dialog's buttons (altHandler)
 * go to the record list or back to adding. Status 3: the trip details screen opens, with the
 * flight of the intent when it came with one.
 */
class PnrQueryHandler extends Handler {
	private final AddTravelByPnrActivity activity;

	PnrQueryHandler(AddTravelByPnrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cAddTripByWeb)) {
			return;
		}
		S2cAddTripByWeb result = (S2cAddTripByWeb) data;
		int status = result.getStatus();
		if (status < 0) {
			String message = TextUtils.isEmpty(result.getDesc()) ? "补录失败,请稍后再试" : result.getDesc();
			DialogUtil.showDialog(activity, null, "提示", message, "确定", null, 2);
		} else if (status == 1) {
			DialogUtil.showDialog(activity, activity.altHandler, "行程添加中,请稍后", "可返回\"添加记录\"列表查看",
					"返回查看", "继续添加", 1);
		} else if (status == 3) {
			if (activity.flightStatus != null) {
				AddTravelByPnrActivity.openDetails(activity, activity.flightStatus);
			} else {
				AddTravelByPnrActivity.openDetailsWithoutFlight(activity);
			}
		}
	}
}
