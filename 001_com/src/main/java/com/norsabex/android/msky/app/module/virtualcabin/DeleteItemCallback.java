package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.DialogInterface;

/** OK of CkiCommonlyUsedContactActivity's delete question: deletes the long-pressed contact. */
class DeleteItemCallback implements DialogInterface.OnClickListener {
	private final CkiCommonlyUsedContactActivity activity;
	private final int position;

	DeleteItemCallback(CkiCommonlyUsedContactActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deletePeople(position);
	}
}
