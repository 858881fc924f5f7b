package com.norsabex.android.msky.activity.fragment;

import android.view.View;

import cn.hx.msky.mob.p1.c2s.param.C2sUserLoginNew;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/** "完成" of the device check: logs in with the number, password and the code typed (1100033); the answer goes to doneHandler. */
class VerifyDoneClickListener implements View.OnClickListener {
	private final VerifyCodeFragment fragment;

	VerifyDoneClickListener(VerifyCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		C2sUserLoginNew login = new C2sUserLoginNew();
		login.setuserName(fragment.phoneNum);
		login.setpassWord(fragment.password);
		login.setValidateCode(fragment.codeEdit.getText().toString());
		fragment.sendRequest(new BusinessRequest("userlogin", "1100033", login, 3),
				new BusinessCallback(33, fragment.getString(R.string.login_request_failed), S2cUserLgnNew.class.getName(),
						fragment.doneHandler));
	}
}
