package com.norsabex.android.msky.app.module.account;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;

/**
 * Answer of AccountAuthList's authorization login (300097): status 1 is a passed authentication,
 * anything else (or a failed request) a failed one.
 */
class AuthCallback implements OkRequestCallBack {
	private final AccountAuthList activity;

	AuthCallback(AccountAuthList activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		boolean passed = data instanceof S2cInviteFriend && ((S2cInviteFriend) data).getStatus() == 1;
		Toast.makeText(activity.getApplicationContext(), passed ? "认证成功" : "认证失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(String url, Exception e, String... body) {
		Toast.makeText(activity.getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
	}
}
