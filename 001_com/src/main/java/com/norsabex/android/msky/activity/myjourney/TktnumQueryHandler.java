package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.journey.myjourney.AddTravelByFlightnumActivity;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByDetr;

/**
 * Answer of AddTravelByTktnumActivity's ticket query (1011003), by detrStatus: -1 the server's
 * message; 1 the trip is added (the dialog's buttons go to the records or stay); 2 the order
 * number is needed (AddTravelByOrdernumActivity, request 1: its RESULT_OK opens the records);
 * 3 the flight is needed (the program's flight-number screen, request 2), both with the typed and
 * the bare ticket number.
 */
class TktnumQueryHandler extends Handler {
	private final AddTravelByTktnumActivity activity;

	TktnumQueryHandler(AddTravelByTktnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cAddTripByDetr)) {
			return;
		}
		S2cAddTripByDetr result = (S2cAddTripByDetr) data;
		int status = result.getDetrStatus();
		if (status == -1) {
			DialogUtil.showDialog(activity, null, null, result.getDesc(), "确定", null, 2);
		} else if (status == 1) {
			DialogUtil.showDialog(activity, activity.altHandler, null, "行程添加成功", "返回查看", "继续添加", 1);
		} else if (status == 2 || status == 3) {
			Intent intent = new Intent(activity, status == 2 ? AddTravelByOrdernumActivity.class
					: AddTravelByFlightnumActivity.class);
			intent.putExtra("input", activity.rawTktNum);
			intent.putExtra("tktnum", activity.tktNum);
			activity.startActivityForResult(intent, status == 2 ? 1 : 2);
		}
	}
}
