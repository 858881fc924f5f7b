package com.norsabex.android.msky.app.module.virtualcabin;

import android.app.Dialog;
import android.view.View;

/** The cancel button of CkiCommonlyUsedContactActivity's authentication dialog: closes it and the screen. */
class DeleteCancelListener implements View.OnClickListener {
	private final CkiCommonlyUsedContactActivity activity;
	private final Dialog dialog;

	DeleteCancelListener(CkiCommonlyUsedContactActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
