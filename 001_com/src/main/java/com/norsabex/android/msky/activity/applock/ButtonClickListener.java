package com.norsabex.android.msky.activity.applock;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sUserLoginNew;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * The gesture lock screen's taps: the lock row (while the lock is on) asks for the log-in password
 * to draw a new pattern; the password dialog's confirm checks the password by logging in with it
 * (1100033, answer to the screen's handler); its cancel closes the dialog, and a lock that was just
 * being switched on stays off.
 */
class ButtonClickListener implements View.OnClickListener {
	private final PassWordAndApplockActivity activity;

	ButtonClickListener(PassWordAndApplockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.key_lock_layout) {
			PassWordAndApplockActivity.showPasswordDialog(activity);
		} else if (id == R.id.dialog_confirm) {
			String password = activity.passwordInput.getText().toString();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(activity, "请输入登录密码", Toast.LENGTH_SHORT).show();
				return;
			}
			PassWordAndApplockActivity.hideKeyboard(activity);
			C2sUserLoginNew login = new C2sUserLoginNew();
			login.setuserName(UserSession.getUserName());
			login.setpassWord(password);
			activity.doBusiness(new BusinessRequest("userlogin", "1100033", login, 3),
					new BusinessCallback(33, activity.getString(R.string.login_request_failed),
							S2cUserLgnNew.class.getName(), activity.handler));
		} else if (id == R.id.dialog_cancel) {
			PassWordAndApplockActivity.hideKeyboard(activity);
			activity.passwordDialog.dismiss();
			if (!PreferenceData.getMQCBoolean("FAL_OP", false)) {
				activity.enabled = false;
				activity.lockToggle.turnOff();
				activity.setLockEnabled(false);
			}
		}
	}
}
