package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cGetIndex;

import com.norsabex.android.msky.data.PreferenceData;

/**
 * Answers of the home page: the adverts (0) are shown; the home card (12) is kept ("TRAVELRECORDE", with
 * the time of the refresh) and shown; a flight status (27) opens the flight's detail; a text message
 * (sendBusinessMessage) is shown.
 */
class BusinessResultHandler extends Handler {

	private static final int TEXT_MESSAGE = 20000000;

	private final MainActivity activity;

	BusinessResultHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MainActivity.handleAdvertData(activity, msg.getData());
			break;
		case 12:
			if (msg.obj instanceof S2cGetIndex) {
				PreferenceData.putMQCString("TRAVELRECORDE", activity.gson.toJson(msg.obj));
				PreferenceData.putMQLong("homeLastRefsh", System.currentTimeMillis());
				activity.refreshTravelInfo();
			}
			break;
		case 27:
			MainActivity.dealWithCodeSuccessNew(activity, msg.getData());
			break;
		case TEXT_MESSAGE:
			String text = msg.getData().getString("msg");
			if (text != null) {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
