package com.norsabex.android.msky.user.cmcc;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.braranor.android.lib.common.config.UmeSystem;

/**
 * Stand-in for the mobile operator's one-tap sign-in service, which cannot be had here. The SIM
 * operator is read from the device; a token is never issued: getTokenId always answers onFail.
 */
public class CmccAuthManager {

	public interface CmccCallback {
		void onSuccess(CmccResultEntity entity);

		void onFail(CmccResultEntity entity);
	}

	private static final CmccAuthManager INSTANCE = new CmccAuthManager();

	public static CmccAuthManager getInstance() {
		return INSTANCE;
	}

	/**
	 * "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" another or no SIM.
	 */
	public String getSimOperatorType() {
		Context context = UmeSystem.getApp();
		if (context == null) return "0";
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager == null ? null : manager.getSimOperator();
		if (operator == null) return "0";
		switch (operator) {
			case "46000": case "46002": case "46004": case "46007": case "46008":
				return "1";
			case "46001": case "46006": case "46009":
				return "2";
			case "46003": case "46005": case "46011":
				return "3";
			default:
				return "0";
		}
	}

	/** The sign-in service is not available: the callback hears a failure without a token. */
	public void getTokenId(CmccCallback callback) {
		CmccResultEntity entity = new CmccResultEntity();
		entity.setResultCode("-1");
		entity.setResultDesc("sign-in service not available");
		if (callback != null) callback.onFail(entity);
	}
}
