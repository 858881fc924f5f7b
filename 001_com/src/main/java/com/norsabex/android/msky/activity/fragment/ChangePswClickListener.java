package com.norsabex.android.msky.activity.fragment;

import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sChangePwdGet;

import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * "下一步" of the forced password change: the new password (6 to 16 characters) is set for the
 * number (1100054); once the server took it, the handler logs in with it.
 */
class ChangePswClickListener implements View.OnClickListener {
	static final int CHANGED = 54;

	private final ChangePswMandatoryFragment fragment;

	ChangePswClickListener(ChangePswMandatoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String password = fragment.passwordEdit.getText().toString();
		if (password.length() < 6 || password.length() > 16) {
			Toast.makeText(fragment.hostContext, "密码长度应为6-16位", Toast.LENGTH_SHORT).show();
			return;
		}
		C2sChangePwdGet param = new C2sChangePwdGet();
		param.setMobile(fragment.phoneNum);
		param.setNewPassWord(password);
		fragment.sendRequest(new BusinessRequest("resetpwd", "1100054", param, 3),
				new BusinessCallback(CHANGED, "修改密码失败", S2cEmptyResponse.class.getName(), fragment.loginHandler));
	}
}
