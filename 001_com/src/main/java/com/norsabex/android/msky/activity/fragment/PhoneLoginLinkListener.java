package com.norsabex.android.msky.activity.fragment;

import android.view.View;

/**
 * "已有账号" link: the user has an account, so the registration screen closes (back to the log-in screen
 * that opened it).
 */
class PhoneLoginLinkListener implements View.OnClickListener {

	private final InputPhoneNumFragment fragment;

	PhoneLoginLinkListener(InputPhoneNumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
