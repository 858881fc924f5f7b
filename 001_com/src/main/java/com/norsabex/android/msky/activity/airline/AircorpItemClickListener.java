package com.norsabex.android.msky.activity.airline;

import android.view.View;
import android.widget.AdapterView;

/** Airline tapped in SelectAirCropActivity's list: it is chosen (its row tag "code,name"). */
class AircorpItemClickListener implements AdapterView.OnItemClickListener {
	private final SelectAirCropActivity activity;

	AircorpItemClickListener(SelectAirCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectAirCropActivity.selectAircorpByTag(activity, view);
	}
}
