package com.norsabex.android.msky.app.module.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;

/**
 * Answer of deleting the certificate shown in AddCertVerifiedDetailActivity (300349): status 1 is
 * told, a deleted ID card's number leaves the saved user, and the names go back (RESULT_OK) as the
 * page closes; otherwise the failure is told.
 */
class DeleteVerifiedCertCallback implements OkRequestCallBack {
	private final AddCertVerifiedDetailActivity activity;

	DeleteVerifiedCertCallback(AddCertVerifiedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (data instanceof S2cAddCert && ((S2cAddCert) data).getStatus() == 1) {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_success, Toast.LENGTH_SHORT).show();
			if (activity.certType == 0) {
				activity.clearSavedCertNo();
			}
			Intent intent = new Intent();
			intent.putExtra("chnName", activity.chnName);
			intent.putExtra("surName", activity.surName);
			intent.putExtra("givenName", activity.givenName);
			intent.putExtra("engName", activity.engName);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
