package com.norsabex.android.msky.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Password typed: "完成" is enabled while it has 6 to 16 characters.
 */
class InputPswTextWatcher implements TextWatcher {

	private final InputPswFragment fragment;

	InputPswTextWatcher(InputPswFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = s.length();
		fragment.pswValid = length >= 6 && length <= 16;
		fragment.submitButton.setEnabled(fragment.pswValid);
	}
}
