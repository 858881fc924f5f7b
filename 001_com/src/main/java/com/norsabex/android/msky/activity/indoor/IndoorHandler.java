package com.norsabex.android.msky.activity.indoor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.S2cMapHotPoint;

import com.norsabex.android.msky.bean.PoiInfo;

import java.util.List;

/**
 * IndoorActivity's answers: the server's hot points of the floor (187) are stored, and the floor's
 * points read back (ScanRunnable, SCANNED) become the screen's poiList; either way the facility
 * button is shown, as the floor's points are now at hand.
 */
class IndoorHandler extends Handler {
	static final int SCANNED = 1;

	private final IndoorActivity activity;

	IndoorHandler(IndoorActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 187 && msg.obj instanceof S2cMapHotPoint) {
			activity.mapDataManager.savePoints(activity.airportCode, activity.terminal, activity.floor,
					((S2cMapHotPoint) msg.obj).getHotPoints());
			activity.poiList = activity.mapDataManager.getFloorPois(activity.airportCode, activity.terminal,
					activity.floor);
			activity.systemTitle.rightButton.setVisibility(View.VISIBLE);
		} else if (msg.what == SCANNED) {
			activity.poiList = (List<PoiInfo>) msg.obj;
		}
	}
}
