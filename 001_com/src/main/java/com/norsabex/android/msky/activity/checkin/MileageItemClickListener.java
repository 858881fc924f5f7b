package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row taps of FFCMileageListActivity. A mileage or makeup record has no page of its own, so a tap
 * does nothing (as in the check-in part's copy of this list).
 */
class MileageItemClickListener implements AdapterView.OnItemClickListener {
	private final FFCMileageListActivity activity;

	MileageItemClickListener(FFCMileageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
