package com.norsabex.android.msky.activity.airline;

import android.view.View;
import android.widget.AdapterView;

/** Suggestion tapped under SelectAirCropActivity's input: that airline is chosen (row tag "code,name"). */
class AircorpDropdownClickListener implements AdapterView.OnItemClickListener {
	private final SelectAirCropActivity activity;

	AircorpDropdownClickListener(SelectAirCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectAirCropActivity.selectAircorpByTag(activity, view);
	}
}
