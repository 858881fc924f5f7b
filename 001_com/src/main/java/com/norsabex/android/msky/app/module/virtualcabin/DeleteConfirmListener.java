package com.norsabex.android.msky.app.module.virtualcabin;

import android.app.Dialog;
import android.view.View;

import com.norsabex.android.msky.business.User;

/**
 * The confirm button of CkiCommonlyUsedContactActivity's authentication dialog: opens the account
 * list to authenticate, and closes the dialog and the screen.
 */
class DeleteConfirmListener implements View.OnClickListener {
	private final CkiCommonlyUsedContactActivity activity;
	private final Dialog dialog;

	DeleteConfirmListener(CkiCommonlyUsedContactActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		User.openAccountList(activity);
		activity.finish();
	}
}
