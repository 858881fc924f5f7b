package com.norsabex.android.msky.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** The code typed: a code of 6 or more characters frees the next button while the number is valid. */
class VerifyCodeWatcher implements TextWatcher {
	private final VerifyCodeFragment fragment;

	VerifyCodeWatcher(VerifyCodeFragment fragment) {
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
		fragment.codeValid = s.length() >= 6;
		fragment.nextButton.setEnabled(fragment.codeValid && fragment.phoneValid);
	}
}
