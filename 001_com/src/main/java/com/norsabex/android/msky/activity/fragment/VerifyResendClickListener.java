package com.norsabex.android.msky.activity.fragment;

import android.view.View;

import com.braranor.android.lib.common.c2s.C2sPwdGet;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/** Asks the server (1100052) to send the code again to the number shown; the answer goes to nextHandler. */
class VerifyResendClickListener implements View.OnClickListener {
	static final int RESEND = 52;

	private final VerifyCodeFragment fragment;

	VerifyResendClickListener(VerifyCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		C2sPwdGet request = new C2sPwdGet();
		request.setMobile(fragment.phoneNum);
		fragment.sendRequest(new BusinessRequest("query", "1100052", request, 3),
				new BusinessCallback(RESEND, "验证码发送失败", AccountResponse.class.getName(), fragment.nextHandler));
	}
}
