package com.norsabex.android.msky.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Phone number typed: the clear button shows with text; "下一步" is enabled while the number is filled in.
 */
class PhoneTextWatcher implements TextWatcher {

	private final InputPhoneNumFragment fragment;

	PhoneTextWatcher(InputPhoneNumFragment fragment) {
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
		fragment.phoneValid = s.toString().trim().length() > 0;
		fragment.clearButton.setVisibility(fragment.phoneValid ? View.VISIBLE : View.INVISIBLE);
		fragment.nextButton.setEnabled(fragment.phoneValid);
	}
}
