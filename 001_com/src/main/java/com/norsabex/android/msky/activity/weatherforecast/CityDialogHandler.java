package com.norsabex.android.msky.activity.weatherforecast;

import android.os.Handler;
import android.os.Message;

/** The "city already added" notice of CityManagerActivity: its button forgets the picked city. */
class CityDialogHandler extends Handler {
	private final CityManagerActivity activity;

	CityDialogHandler(CityManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.selectedCity = null;
	}
}
