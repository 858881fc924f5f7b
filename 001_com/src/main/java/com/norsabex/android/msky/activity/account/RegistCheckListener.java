package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.EditText;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * "下一步" of the registration page: the entries are checked (mobile, code, password of 6-16, a
 * free user name); the first one missing is told, else the register buttons show.
 */
class RegistCheckListener implements View.OnClickListener {

	private final RegistActivity activity;

	RegistCheckListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.validateCode = ((EditText) activity.findViewById(R.id.regist_other_edit)).getText().toString().trim();
		String password = activity.pswInput.getText().toString();
		activity.phoneValid = CommonUtil.isMobile(activity.phoneInput.getText().toString().trim());
		activity.pswValid = password.length() >= 6 && password.length() <= 16;
		String problem = null;
		if (!activity.phoneValid) {
			problem = "请填写正确的手机号码！";
		} else if (activity.validateCode.length() == 0) {
			problem = "请填写验证码";
		} else if (!activity.pswValid) {
			problem = "密码长度应为6-16位";
		} else if (!activity.nameValid || activity.nameInput.getText().toString().trim().length() == 0) {
			problem = "请填写可用的用户名";
		}
		activity.ready = problem == null;
		if (!activity.ready) {
			activity.hintView.setText(problem);
			return;
		}
		activity.hintView.setText("");
		activity.submitButton.setVisibility(View.VISIBLE);
		activity.clickableButton.setVisibility(View.VISIBLE);
	}
}
