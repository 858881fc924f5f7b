package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

/** OK of CkiResultActivity's error dialog: the dialog closes itself; the result screen stays for the user to go back. */
class TipDialogHandler extends Handler {
	private final CkiResultActivity activity;

	TipDialogHandler(CkiResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
