package com.norsabex.android.msky.activity.fragment;

import android.view.View;

/**
 * The clear button beside the phone number empties it.
 */
class PhoneClearClickListener implements View.OnClickListener {

	private final InputPhoneNumFragment fragment;

	PhoneClearClickListener(InputPhoneNumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.phoneEdit.setText("");
		fragment.phoneEdit.requestFocus();
	}
}
