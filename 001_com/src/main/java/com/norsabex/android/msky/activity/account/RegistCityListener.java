package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.util.SelectAllCityActivity;

/** The city row: the city list, whose choice comes back as request 1 ("city"). */
class RegistCityListener implements View.OnClickListener {

	private final RegistActivity activity;

	RegistCityListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SelectAllCityActivity.class), 1);
	}
}
