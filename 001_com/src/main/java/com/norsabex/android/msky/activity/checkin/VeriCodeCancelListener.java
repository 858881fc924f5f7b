package com.norsabex.android.msky.activity.checkin;

import android.view.View;

/** Cancel of FFCDetailWithFullDataActivity's verification dialog: closes it, no query. */
class VeriCodeCancelListener implements View.OnClickListener {
	private final FFCDetailWithFullDataActivity activity;

	VeriCodeCancelListener(FFCDetailWithFullDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.veriCodeDialog != null) {
			activity.veriCodeDialog.dismiss();
		}
	}
}
