package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sChangePwdGet;

import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * The reset button: a new password of at least six characters is sent with the screen's mobile
 * number (resetpwd, 1100054); ResetPswHandler gets the answer.
 */
class ResetPswClickListener implements View.OnClickListener {
	private final ResetPswActivity activity;

	ResetPswClickListener(ResetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ResetPswActivity.hideKeyboard(activity);
		String password = activity.pswInput.getText().toString();
		if (password.trim().length() < 6) {
			Toast.makeText(activity, "密码长度不小于6位", Toast.LENGTH_SHORT).show();
			return;
		}
		C2sChangePwdGet param = new C2sChangePwdGet();
		param.setMobile(activity.mobile);
		param.setNewPassWord(password);
		activity.doBusiness(new BusinessRequest("resetpwd", "1100054", param, 1),
				new BusinessCallback(54, "重置密码失败", S2cEmptyResponse.class.getName(), activity.resultHandler));
	}
}
