package com.norsabex.android.msky.app.module.virtualcabin;

import android.app.Activity;
import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAddPeers;

/**
 * Answer of CkiCommonlyUsedContactActivity's add-peer request (300004): error code 0 hands the
 * answer back to the opening screen ("addPeers", "showOverLay") and closes; otherwise the server's
 * message is shown.
 */
class AddPeerCallback implements OkRequestCallBack {
	private final CkiCommonlyUsedContactActivity activity;

	AddPeerCallback(CkiCommonlyUsedContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (!(data instanceof S2cAddPeers)) {
			return;
		}
		S2cAddPeers answer = (S2cAddPeers) data;
		if (answer.getErrCode() == 0) {
			Intent result = new Intent();
			result.putExtra("addPeers", answer);
			result.putExtra("showOverLay", answer.isShowOverLay());
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
		} else {
			UmeSystem.showLongToast(activity, answer.getErrMsg());
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
