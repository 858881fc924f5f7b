package com.norsabex.android.msky.activity.ticketvalidate.barcode;

import android.view.View;

import com.norsabex.android.msky.data.PreferenceData;

/** A tap on the first-time guide picture: it goes and is not shown again. */
class GuideClickListener implements View.OnClickListener {
	private final CaptureActivity activity;

	GuideClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		PreferenceData.putMQCBoolean("yiweimafirst", true);
	}
}
