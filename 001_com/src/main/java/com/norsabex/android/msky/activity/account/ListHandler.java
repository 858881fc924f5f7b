package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit;

/**
 * Answers of the certificate list screen: the user's names (82) are kept and the certificates are asked
 * for; the certificates (0) are shown.
 */
class ListHandler extends Handler {

	private final AccountListActivity activity;

	ListHandler(AccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 82) {
			if (msg.obj instanceof S2cUserinfoinit) {
				activity.applyUserInfo((S2cUserinfoinit) msg.obj);
				activity.queryCertList();
			}
		} else if (msg.what == 0 && msg.getData().getSerializable("data") != null) {
			AccountListActivity.onCertListLoaded(activity, msg.getData());
		}
	}
}
