package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * Answer of the certificate dialog: "修改" opens the certificate screen with the selected certificate and
 * the user's names; "取消" does nothing.
 */
class ActionHandler extends Handler {

	private final AccountListActivity activity;

	ActionHandler(AccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getInt("button") != 1 || activity.selectedCert == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.ADD_CERT_SELECTED);
		intent.putExtra("hasID", activity.hasPassport);
		intent.putExtra("cert", activity.selectedCert);
		AccountListActivity.openNameEditor(activity, intent);
	}
}
