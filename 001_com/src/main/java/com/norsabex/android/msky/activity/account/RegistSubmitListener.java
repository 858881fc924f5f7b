package com.norsabex.android.msky.activity.account;

import android.view.View;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMobileValidateCode;

import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * "获取验证码" of the registration page: a valid mobile number gets a code sent (200230, as the
 * mobile binding page asks it; answer 231 to the step handler) and the button counts 60 seconds down.
 */
class RegistSubmitListener implements View.OnClickListener {

	private final RegistActivity activity;

	RegistSubmitListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String mobile = activity.phoneInput.getText().toString().trim();
		activity.phoneValid = CommonUtil.isMobile(mobile);
		if (!activity.phoneValid) {
			activity.hintView.setText("请填写正确的手机号码！");
			return;
		}
		if (activity.countdown > 0) {
			return;
		}
		C2sGetMobileValidateCode param = new C2sGetMobileValidateCode();
		param.setRmob(mobile);
		activity.doBusiness(new BusinessRequest("getmobilevalidatecode", "200230", param, 3), new BusinessCallback(231,
				null, "com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode", activity.stepHandler));
		RegistActivity.resetCountdown(activity);
		activity.countdownTimer = new Timer();
		activity.countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.stepHandler.sendEmptyMessage(1);
			}
		}, 1000, 1000);
	}
}
