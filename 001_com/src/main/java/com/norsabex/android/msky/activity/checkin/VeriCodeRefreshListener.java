package com.norsabex.android.msky.activity.checkin;

import android.view.View;

/** Refresh of FFCDetailWithFullDataActivity's verification dialog: spinner in place of the image, a new image is asked. */
class VeriCodeRefreshListener implements View.OnClickListener {
	private final FFCDetailWithFullDataActivity activity;

	VeriCodeRefreshListener(FFCDetailWithFullDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.veriCodeProgress.setVisibility(View.VISIBLE);
		activity.veriCodeImage.setVisibility(View.GONE);
		activity.requestVeriCode(activity.ffpItem.getFfpAirlineCode());
	}
}
