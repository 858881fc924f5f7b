package com.norsabex.android.msky.activity.checkin;

import android.view.View;

import com.norsabex.android.msky.R;

/**
 * Focus of FFCCardInputPasswordActivity's inputs: the row holding the focused input is underlined
 * as active, the others as plain.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {
	private final FFCCardInputPasswordActivity activity;

	PasswordFocusListener(FFCCardInputPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getParent() instanceof View) {
			((View) v.getParent()).setBackgroundResource(hasFocus ? R.drawable.line_active : R.drawable.linegray);
		}
	}
}
