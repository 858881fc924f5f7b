package com.norsabex.android.msky.activity.fragment;

import android.view.View;

import com.braranor.android.lib.common.c2s.C2sPwdGet;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/** "下一步": the code typed is checked for the number (1100053); the answer goes to nextHandler. */
class VerifyNextClickListener implements View.OnClickListener {
	static final int CHECK = 53;

	private final VerifyCodeFragment fragment;

	VerifyNextClickListener(VerifyCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		C2sPwdGet check = new C2sPwdGet();
		check.setMobile(fragment.phoneNum);
		check.setMobileValidateCode(fragment.codeEdit.getText().toString());
		fragment.sendRequest(new BusinessRequest("query", "1100053", check, 3),
				new BusinessCallback(CHECK, "验证失败，请稍后再试", AccountResponse.class.getName(), fragment.nextHandler));
	}
}
