package com.norsabex.android.msky.activity.checkin;

import android.view.View;

/** Close of FFPCardListActivity's verification dialog. */
class VeriCodeCloseListener implements View.OnClickListener {
	private final FFPCardListActivity activity;

	VeriCodeCloseListener(FFPCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.vericodeDialog != null) {
			activity.vericodeDialog.dismiss();
		}
	}
}
