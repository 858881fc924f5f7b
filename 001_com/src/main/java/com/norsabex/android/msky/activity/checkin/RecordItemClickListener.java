package com.norsabex.android.msky.activity.checkin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.activity.boarding.CheckSelectSeatInfoActivity;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;

import cn.hx.msky.mob.p1.c2s.param.C2sChangeSeat;

/**
 * Record tapped in CheckinRecordActivity: opens the seat information (CheckSelectSeatInfoActivity)
 * for that flight and passenger, from the seat already held ("c2s").
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	private final CheckinRecordActivity activity;

	RecordItemClickListener(CheckinRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.passengers == null || position < 0 || position >= activity.passengers.size()) {
			return;
		}
		activity.selectedIndex = position;
		PassengerInfoBean record = activity.passengers.get(position);
		C2sChangeSeat seat = new C2sChangeSeat();
		seat.setTktNum(record.getTktNo());
		seat.setCoupon(record.getCoupon());
		seat.setFlightNo(record.getFlightNo());
		seat.setFlightDate(record.getFlightDate());
		seat.setDeptCode(record.getDeptCode());
		seat.setDestCode(record.getDestCode());
		seat.setPassengerName(record.getPassengerName());
		seat.setSelectedSeatNum(record.getSeatNo());
		Intent intent = new Intent(activity, CheckSelectSeatInfoActivity.class);
		intent.putExtra("c2s", seat);
		activity.startActivity(intent);
	}
}
