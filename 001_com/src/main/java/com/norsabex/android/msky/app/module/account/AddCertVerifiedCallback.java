package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;

/**
 * Answer of adding the certificate (300316): status 1 keeps an ID card's number on the saved user
 * and, after the success dialog, goes back to the certificate list; status 3 (the number is held by
 * another account) goes on to authenticate it; anything else is told as failed.
 */
class AddCertVerifiedCallback implements OkRequestCallBack {
	private final AddCertVerifiedDetailActivity activity;

	AddCertVerifiedCallback(AddCertVerifiedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (!(data instanceof S2cAddCert)) {
			return;
		}
		S2cAddCert result = (S2cAddCert) data;
		if (result.getStatus() == 1) {
			if (activity.certType == 0) {
				activity.saveCertNo();
			}
			DialogUtil.showMaterialDialog(activity, null, activity.getString(R.string.account_add_cert_success),
					activity.getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							Intent intent = new Intent(activity, AccountListActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(intent);
						}
					}, null);
		} else if (result.getStatus() == 3) {
			Intent intent = activity.getIntent();
			intent.setClass(activity, AuthActivity.class);
			intent.putExtra("type", activity.certType);
			intent.putExtra("rushflag", 1);
			intent.putExtra("backtoList", true);
			intent.putExtra("no", activity.certNoEdit.getText().toString().trim());
			intent.putExtra("id", result.getId());
			intent.putExtra("chnName", activity.chnName);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
