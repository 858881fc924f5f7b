package com.norsabex.android.msky.activity.fragment;

import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sUserRegist;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * "完成" of the password step: the password (6 to 16 characters) must be typed twice the same; then the
 * account is registered with the phone number (1100062, answer to registHandler).
 */
class InputPswSubmitListener implements View.OnClickListener {

	private final InputPswFragment fragment;

	InputPswSubmitListener(InputPswFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String password = fragment.passwordEdit.getText().toString();
		String confirm = fragment.confirmEdit.getText().toString();
		if (password.length() < 6 || password.length() > 16) {
			Toast.makeText(fragment.getActivity(), "密码长度应为6-16位", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!password.equals(confirm)) {
			Toast.makeText(fragment.getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		C2sUserRegist regist = new C2sUserRegist();
		regist.setMobile(fragment.phoneNum);
		regist.setPassword(password);
		((AbstractActivity) fragment.getActivity()).doBusiness(new BusinessRequest("query", "1100062", regist, 3),
				new BusinessCallback(233, "失败了，稍后再试吧！", "cn.hx.msky.mob.p1.s2c.data.S2cUserRegist",
						fragment.registHandler));
	}
}
