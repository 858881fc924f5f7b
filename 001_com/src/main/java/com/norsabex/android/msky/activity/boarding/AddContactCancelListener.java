package com.norsabex.android.msky.activity.boarding;

import android.view.View;

/** "取消" of CkiResultActivity's "keep the new passengers as contacts?": the dialog closes. */
class AddContactCancelListener implements View.OnClickListener {
	private final CkiResultActivity activity;

	AddContactCancelListener(CkiResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.addContactDialog != null) {
			activity.addContactDialog.dismiss();
		}
	}
}
