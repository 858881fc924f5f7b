package com.norsabex.android.msky.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Code typed: remembered as filled in or not (the next step checks it with the number).
 */
class CodeTextWatcher implements TextWatcher {

	private final InputPhoneNumFragment fragment;

	CodeTextWatcher(InputPhoneNumFragment fragment) {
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
		fragment.codeValid = s.toString().trim().length() > 0;
	}
}
