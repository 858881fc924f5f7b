package com.norsabex.android.msky.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cVerifictionCode;
import com.norsabex.android.msky.R;

/**
 * Answer to the code check: status 0 goes on to the password step (InputPswFragment with the phone number,
 * on the back stack); otherwise the server's reason is shown.
 */
class CodeResponseHandler extends Handler {

	private final InputPhoneNumFragment fragment;

	CodeResponseHandler(InputPhoneNumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cVerifictionCode) || fragment.getActivity() == null) {
			return;
		}
		S2cVerifictionCode result = (S2cVerifictionCode) msg.obj;
		if (result.getStatus() == 0) {
			InputPswFragment next = new InputPswFragment();
			Bundle args = new Bundle();
			args.putString("phoneNum", fragment.phoneEdit.getText().toString().trim());
			next.setArguments(args);
			FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.account_registAndLogin_container, next);
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
		} else {
			Toast.makeText(fragment.hostContext, result.getDescription(), Toast.LENGTH_LONG).show();
		}
	}
}
