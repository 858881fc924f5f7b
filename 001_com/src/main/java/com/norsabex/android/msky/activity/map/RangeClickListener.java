package com.norsabex.android.msky.activity.map;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.RangeSelectActivity;

/**
 * 查询范围按钮: opens the range choice; its answer comes back to the list's onActivityResult.
 */
class RangeClickListener implements View.OnClickListener {
	private final LocationListActivityNew activity;

	RangeClickListener(LocationListActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, RangeSelectActivity.class), 1);
	}
}
