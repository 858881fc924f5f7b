package com.norsabex.android.msky.activity.boarding;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.bean.CheckinPassenger;

import cn.hx.msky.mob.p1.c2s.param.C2sPaCheckInMessage;
import cn.hx.msky.mob.p1.c2s.param.C2sPaCheckIns;

/**
 * "确定" of CkiLiveSeatMap's "this flight assigns seats itself" dialog: the passengers are checked
 * in without a chosen seat, so the server assigns one (CkiResultActivity sends the check-in).
 */
class ConfirmListener implements View.OnClickListener {
	private final CkiLiveSeatMap map;
	private final Dialog dialog;

	ConfirmListener(CkiLiveSeatMap map, Dialog dialog) {
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		C2sPaCheckInMessage[] messages = new C2sPaCheckInMessage[map.passengers.size()];
		for (int i = 0; i < messages.length; i++) {
			CheckinPassenger passenger = map.passengers.get(i);
			C2sPaCheckInMessage message = new C2sPaCheckInMessage();
			message.setTktNo(passenger.getTktNum());
			message.setCoupon(passenger.getCoupon());
			message.setFfpType(passenger.getFfpType());
			message.setFfpNum(passenger.getFfpNum());
			message.setReservedSeatNum(passenger.getReservedSeatNum());
			messages[i] = message;
		}
		C2sPaCheckIns checkIns = new C2sPaCheckIns();
		checkIns.setC2sPaCheckInMessages(messages);
		Intent intent = new Intent(map, CkiResultActivity.class);
		intent.putExtra("c2s", checkIns);
		intent.putExtra("resource", 1);
		map.startActivity(intent);
		map.finish();
	}
}
