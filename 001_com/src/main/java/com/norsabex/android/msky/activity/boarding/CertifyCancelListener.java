package com.norsabex.android.msky.activity.boarding;

import android.app.Dialog;
import android.view.View;

/** "取消" of CheckinfoCommonlyUsedContact's "verify now?" dialog: an unverified user has no contacts, the screen closes. */
class CertifyCancelListener implements View.OnClickListener {
	private final CheckinfoCommonlyUsedContact activity;
	private final Dialog dialog;

	CertifyCancelListener(CheckinfoCommonlyUsedContact activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
