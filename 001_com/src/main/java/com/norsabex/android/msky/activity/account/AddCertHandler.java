package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;

/**
 * Answers of the older certificate screens' requests, told apart by the callback tag: adding (0,
 * 300316), modifying (4, 300317) and deleting (1, 300349) a certificate. As the program's own
 * certificate page does: status 1 is a success (an ID card's number is kept with the user, or
 * cleared on delete); an added certificate returns to the account list, a modified or deleted one
 * closes the screen with the names; an added certificate already used by another account
 * (status 3) goes on to the photo authentication with rushflag 1; a duplicate (4) or any other
 * status is told as failed.
 */
class AddCertHandler extends Handler {
	static final int ADD = 0;
	static final int DELETE = 1;
	static final int MODIFY = 4;

	private final Activity activity;

	AddCertHandler(AccountAddCertActivity activity) {
		this.activity = activity;
	}

	AddCertHandler(AccountAddCertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		handle(activity, msg);
	}

	static void handle(Activity activity, Message msg) {
		if (!(msg.obj instanceof S2cAddCert)) {
			return;
		}
		S2cAddCert answer = (S2cAddCert) msg.obj;
		int certType;
		String certNo;
		String chnName;
		String engName;
		if (activity instanceof AccountAddCertActivity) {
			AccountAddCertActivity screen = (AccountAddCertActivity) activity;
			certType = screen.certType;
			certNo = screen.certNoEdit.getText().toString().trim();
			chnName = screen.chnName;
			engName = screen.engName;
		} else {
			AccountAddCertListActivity screen = (AccountAddCertListActivity) activity;
			certType = screen.certType;
			certNo = screen.certNoEdit == null ? "" : screen.certNoEdit.getText().toString().trim();
			chnName = screen.chnName;
			engName = screen.engName;
		}
		int status = answer.getStatus();
		if (status == 1) {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_success, Toast.LENGTH_SHORT).show();
			if (certType == 0 && UserSession.userInfo != null) {
				UserSession.userInfo.setPcert(msg.what == DELETE ? "" : certNo);
				SqliteUserInfoAdapter.insertOrUpdate(UserSession.userInfo);
			}
			if (msg.what == ADD) {
				Intent intent = new Intent(activity, AccountListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				return;
			}
		} else if (status == 3 && msg.what == ADD) {
			Intent intent = activity.getIntent();
			intent.setClass(activity, AuthActivity.class);
			intent.putExtra("type", certType);
			intent.putExtra("rushflag", 1);
			intent.putExtra("no", certNo);
			intent.putExtra("id", answer.getId());
			intent.putExtra("chnName", chnName);
			activity.startActivity(intent);
			return;
		} else if (status == 4) {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_fail_dup, Toast.LENGTH_SHORT).show();
			return;
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_fail, Toast.LENGTH_SHORT).show();
			if (msg.what != MODIFY || status == 2) {
				return;
			}
		}
		if (msg.what == ADD) {
			return;
		}
		Intent result = new Intent();
		result.putExtra("chnName", chnName);
		result.putExtra("engName", engName);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
