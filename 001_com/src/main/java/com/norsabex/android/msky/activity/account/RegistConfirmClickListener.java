package com.norsabex.android.msky.activity.account;

import android.view.View;

import cn.hx.msky.mob.p1.c2s.param.C2sUserRegist;

import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * "注册": with the entries checked (下一步), registers the user (1100062, as the newer registration
 * does: mobile, password, code, city, user name); the answer goes to the result handler (233).
 */
class RegistConfirmClickListener implements View.OnClickListener {

	private final RegistActivity activity;

	RegistConfirmClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.ready || !activity.phoneValid || !activity.pswValid || !activity.nameValid) {
			activity.hintView.setText("请先完成注册信息");
			return;
		}
		RegistActivity.hideKeyboard(activity);
		C2sUserRegist regist = new C2sUserRegist();
		regist.setMobile(activity.phoneInput.getText().toString().trim());
		regist.setPassword(activity.pswInput.getText().toString());
		regist.setValideCode(activity.validateCode);
		regist.setCity(activity.cityCode);
		regist.setUserName(activity.nameInput.getText().toString().trim());
		activity.doBusiness(new BusinessRequest("query", "1100062", regist, 3), new BusinessCallback(233,
				"失败了，稍后再试吧！", "cn.hx.msky.mob.p1.s2c.data.S2cUserRegist", activity.resultHandler));
	}
}
