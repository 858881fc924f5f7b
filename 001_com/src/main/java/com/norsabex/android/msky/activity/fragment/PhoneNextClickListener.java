package com.norsabex.android.msky.activity.fragment;

import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMobileValidateCode;
import cn.hx.msky.mob.p1.c2s.param.C2sVerifictionCode;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * "下一步" of the phone step: with a valid number and no code yet, the code is sent to the phone (200230,
 * answer to phoneHandler); with a code, the number and code are checked (1100061, answer to codeHandler).
 */
class PhoneNextClickListener implements View.OnClickListener {

	private final InputPhoneNumFragment fragment;

	PhoneNextClickListener(InputPhoneNumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String phone = fragment.phoneEdit.getText().toString().trim();
		if (phone.length() == 0 || !CommonUtil.isMobile(phone)) {
			Toast.makeText(fragment.hostContext, "请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
			return;
		}
		AbstractActivity activity = (AbstractActivity) fragment.getActivity();
		String code = fragment.codeEdit.getText().toString().trim();
		if (code.length() == 0) {
			C2sGetMobileValidateCode param = new C2sGetMobileValidateCode();
			param.setRmob(phone);
			activity.doBusiness(new BusinessRequest("getmobilevalidatecode", "200230", param, 3),
					new BusinessCallback(231, "验证码发送失败",
							"com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode", fragment.phoneHandler));
		} else {
			C2sVerifictionCode param = new C2sVerifictionCode();
			param.setMobile(phone);
			param.setValideCode(code);
			activity.doBusiness(new BusinessRequest("query", "1100061", param, 3),
					new BusinessCallback(232, "验证失败",
							"com.braranor.android.lib.common.s2c.S2cVerifictionCode", fragment.codeHandler));
		}
	}
}
