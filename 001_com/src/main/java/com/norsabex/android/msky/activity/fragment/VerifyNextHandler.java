package com.norsabex.android.msky.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.AccountResponse;
import com.norsabex.android.msky.R;

/**
 * Answers of the code step: the code check (1100053) with status 1 leads to the forced password
 * change for the same number, which replaces this step; a sent code (1100052) or a refused check
 * shows the server's text.
 */
class VerifyNextHandler extends Handler {
	private final VerifyCodeFragment fragment;

	VerifyNextHandler(VerifyCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof AccountResponse) || fragment.getActivity() == null) {
			return;
		}
		AccountResponse response = (AccountResponse) msg.obj;
		if (msg.what == VerifyNextClickListener.CHECK && response.getStatus() == 1) {
			ChangePswMandatoryFragment next = new ChangePswMandatoryFragment();
			Bundle args = new Bundle();
			args.putString("phoneNum", fragment.phoneNum);
			next.setArguments(args);
			FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.root_frag, next);
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		} else if (msg.what == VerifyResendClickListener.RESEND && response.getStatus() == 1) {
			Toast.makeText(fragment.context, "验证码已发送至您手机", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.context, response.getDescription(), Toast.LENGTH_LONG).show();
		}
	}
}
