package com.norsabex.android.msky.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The reset button is free only while the new password has at least six characters. */
class PswTextWatcher implements TextWatcher {
	private final ResetPswActivity activity;

	PswTextWatcher(ResetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.submitButton.setEnabled(s.toString().trim().length() >= 6);
	}
}
