package com.norsabex.android.msky.activity.taxi;

import android.os.Handler;
import android.os.Message;

/** Message 0 (AdressSearchActivity.loadLocations): the list shows the places just loaded. */
class AddressHandler extends Handler {
	private final AdressSearchActivity activity;

	AddressHandler(AdressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.adapter = new AddressAdapter(activity);
		activity.resultList.setAdapter(activity.adapter);
	}
}
