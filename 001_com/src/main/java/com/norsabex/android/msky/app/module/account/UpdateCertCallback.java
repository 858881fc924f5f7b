package com.norsabex.android.msky.app.module.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;

/**
 * Answer of updating the certificate (300317): status 1 is told (an ID card's number is kept on the
 * saved user), 4 is told as a duplicate, others as failed; except for 2 and 4 the names go back
 * (RESULT_OK) as the page closes.
 */
class UpdateCertCallback implements OkRequestCallBack {
	private final AddCertVerifiedDetailActivity activity;

	UpdateCertCallback(AddCertVerifiedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		S2cAddCert result = data instanceof S2cAddCert ? (S2cAddCert) data : null;
		if (result != null && result.getStatus() == 1) {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_success, Toast.LENGTH_SHORT).show();
			if (activity.certType == 0) {
				activity.saveCertNo();
			}
		} else if (result != null && result.getStatus() == 4) {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_fail_dup, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_fail, Toast.LENGTH_SHORT).show();
		}
		if (result != null && result.getStatus() != 2 && result.getStatus() != 4) {
			Intent intent = new Intent();
			intent.putExtra("chnName", activity.chnName);
			intent.putExtra("engName", activity.engName);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
