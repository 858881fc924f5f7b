package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravels;
import com.norsabex.android.umehttp.f.GsonUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;

/**
 * Answer to CheckinfoListActvity's check-in trips request (300002): the trips (read again as the
 * screen's own trip class, same fields) fill the list.
 */
class CheckinTravelsHandler extends Handler {
	private final CheckinfoListActvity activity;

	CheckinTravelsHandler(CheckinfoListActvity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cCheckinTravels) || ((S2cCheckinTravels) data).getS2cCheckinTravelInfo() == null) {
			return;
		}
		S2cCheckinTravelInfo[] travels = GsonUtil.fromJson(
				GsonUtil.toJson(((S2cCheckinTravels) data).getS2cCheckinTravelInfo()), S2cCheckinTravelInfo[].class);
		activity.travelAdapter.setData(travels == null ? new S2cCheckinTravelInfo[0] : travels);
		activity.travelAdapter.notifyDataSetChanged();
	}
}
