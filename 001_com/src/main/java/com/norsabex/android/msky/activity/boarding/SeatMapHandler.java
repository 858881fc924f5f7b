package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cSeatMapList;

/** Answer to CkiLiveSeatMap's seat map request (1400015): kept and shown. */
class SeatMapHandler extends Handler {
	private final CkiLiveSeatMap map;

	SeatMapHandler(CkiLiveSeatMap map) {
		this.map = map;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 3 && data instanceof S2cSeatMapList) {
			map.seatMap = (S2cSeatMapList) data;
			map.showSeatMap();
		}
	}
}
