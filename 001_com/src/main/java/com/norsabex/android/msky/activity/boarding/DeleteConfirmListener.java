package com.norsabex.android.msky.activity.boarding;

import android.content.DialogInterface;

/** "确定" of CheckinfoCommonlyUsedContact's "delete this contact?": the deletion is sent. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final CheckinfoCommonlyUsedContact activity;
	private final int position;

	DeleteConfirmListener(CheckinfoCommonlyUsedContact activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CheckinfoCommonlyUsedContact.deleteContact(activity, position);
	}
}
