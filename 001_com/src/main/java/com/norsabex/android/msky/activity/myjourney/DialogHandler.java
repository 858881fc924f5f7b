package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.activity.util.SelectAllCityActivity;

/** The message dialogs of AddTravelDetailsActivity: after "出发城市和目的地不能一致" the arrive city is chosen again. */
class DialogHandler extends Handler {

	private final AddTravelDetailsActivity activity;

	DialogHandler(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.sameCityCode) {
			activity.startActivityForResult(new Intent(activity, SelectAllCityActivity.class), activity.endCityRequestCode);
		}
	}
}
