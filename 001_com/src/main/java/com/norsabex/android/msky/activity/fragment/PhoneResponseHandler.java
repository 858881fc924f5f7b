package com.norsabex.android.msky.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;

/**
 * Answer to the code request: result 0 says the code was sent and moves to the code field; otherwise the
 * sending failed.
 */
class PhoneResponseHandler extends Handler {

	private final InputPhoneNumFragment fragment;

	PhoneResponseHandler(InputPhoneNumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cGetMobileValidateCode) || fragment.getActivity() == null) {
			return;
		}
		if (((S2cGetMobileValidateCode) msg.obj).getResult() == 0) {
			Toast.makeText(fragment.hostContext, "验证码已发送至您手机", Toast.LENGTH_LONG).show();
			fragment.codeEdit.requestFocus();
		} else {
			Toast.makeText(fragment.hostContext, "验证码发送失败", Toast.LENGTH_LONG).show();
		}
	}
}
