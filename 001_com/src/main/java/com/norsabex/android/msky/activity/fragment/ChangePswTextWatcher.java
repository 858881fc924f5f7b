package com.norsabex.android.msky.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** The new password typed: "下一步" is free while it has 6 to 16 characters. */
class ChangePswTextWatcher implements TextWatcher {
	private final ChangePswMandatoryFragment fragment;

	ChangePswTextWatcher(ChangePswMandatoryFragment fragment) {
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
		fragment.nextButton.setEnabled(s.length() >= 6 && s.length() <= 16);
	}
}
