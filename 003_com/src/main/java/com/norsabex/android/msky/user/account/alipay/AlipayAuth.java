package com.norsabex.android.msky.user.account.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay identity authorization, which cannot be had here. start answers the
 * caller's handler as the Alipay client answers one that is not there: msg.obj is the result text
 * with a status other than "9000" (6001, not authorized) and no auth code.
 */
public class AlipayAuth {

	/** Status of an authorization that was not given. */
	public static final String STATUS_NOT_AUTHORIZED = "6001";

	public void start(Activity activity, Handler resultHandler) {
		if (resultHandler == null) return;
		Message msg = resultHandler.obtainMessage();
		msg.obj = "resultStatus={" + STATUS_NOT_AUTHORIZED + "};memo={支付宝授权不可用};result={}";
		resultHandler.sendMessage(msg);
	}
}
