package com.norsabex.android.msky.activity.bag;

import android.view.View;

import com.norsabex.android.msky.data.PreferenceData;

/**
 * A recent search of QueryFlyBagActivity's drawer (its n-th line is the n-th kept search of
 * "FLYBAG") fills the form again; the drawer closes.
 */
class RecentClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	RecentClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index;
		if (v == activity.recentText1) {
			index = 0;
		} else if (v == activity.recentText2) {
			index = 1;
		} else if (v == activity.recentText3) {
			index = 2;
		} else if (v == activity.bagText4) {
			index = 3;
		} else {
			index = 4;
		}
		String records = PreferenceData.getMQCString("FLYBAG", "");
		if (records == null || records.length() == 0) {
			return;
		}
		String[] entries = records.split(",");
		if (index >= entries.length) {
			return;
		}
		String[] record = entries[index].split("-");
		if (record.length < 8) {
			return;
		}
		activity.startCity = record[0];
		activity.startIsCivil = record[2];
		activity.endCity = record[3];
		activity.endIsCivil = record[5];
		activity.aircorpCode = record[6];
		activity.fromCityText.setText(record[1]);
		activity.toCityText.setText(record[4]);
		activity.aircorpText.setText(record[7]);
		if (activity.drawer != null && activity.drawer.isOpened()) {
			activity.drawer.animateClose();
		}
	}
}
