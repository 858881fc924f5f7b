package com.norsabex.android.msky.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.norsabex.android.msky.R;

/** The user name changed: it must be checked again (on leaving the box); the old verdict goes. */
class RegistNameWatcher implements TextWatcher {

	private final RegistActivity activity;

	RegistNameWatcher(RegistActivity activity) {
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
		activity.nameValid = false;
		((TextView) activity.findViewById(R.id.regist_name_hint)).setText("");
	}
}
