package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * The "please get certified first" notice of the account screen has one button that only closes it.
 */
class DialogHandler extends Handler {

	DialogHandler(AccountSettingsActivity activity) {
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog closes itself on its button; the account screen stays as it is.
	}
}
