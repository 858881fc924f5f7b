package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * Answer of the wallet import record (1401003): the card (ticket number + coupon) is marked as in
 * the wallet, so BoardingCardActivityNew offers the import no more on its own.
 */
class WalletRecordCallback implements OkRequestCallBack {
	private final BoardingCardActivityNew activity;

	WalletRecordCallback(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (activity.s2c_data != null) {
			PreferenceUtils.putString(activity.s2c_data.getTktNo() + activity.s2c_data.getCoupon(), "1");
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
