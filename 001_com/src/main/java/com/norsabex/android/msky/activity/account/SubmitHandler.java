package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.user.account.s2c.S2cUploadCert;

/**
 * Answer of AuthActivity's certificate submission: status 0 (photo refused) asks, with the
 * server's description, whether to take the photo again (dialog 1, answered to queryResultHandler);
 * any other status is told, the photo files are removed and the account list comes back on top.
 */
class SubmitHandler extends Handler {
	private final AuthActivity activity;

	SubmitHandler(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cUploadCert)) {
			return;
		}
		S2cUploadCert answer = (S2cUploadCert) msg.obj;
		if (answer.getStatus() == 0) {
			DialogUtil.showDialog(activity, activity.queryResultHandler, activity.getString(R.string.tip),
					answer.getDescription(), activity.getString(R.string.dialog_ok),
					activity.getString(R.string.dialog_cancel), 1);
		} else {
			Toast.makeText(activity.getApplicationContext(), answer.getDescription(), Toast.LENGTH_SHORT).show();
			if (activity.tempImageFile != null) {
				activity.tempImageFile.delete();
			}
			if (activity.outImageFile != null) {
				activity.outImageFile.delete();
			}
			Intent intent = new Intent(activity, AccountListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}
}
