package com.norsabex.android.msky.app.module.virtualcabin;

import android.view.View;

/** The title bar's "add" of CkiCommonlyUsedContactActivity opens the add-passenger page. */
class AddContactClickListener implements View.OnClickListener {
	private final CkiCommonlyUsedContactActivity activity;

	AddContactClickListener(CkiCommonlyUsedContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddPassenger();
	}
}
