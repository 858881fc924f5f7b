package com.norsabex.android.msky.activity.fragment;

import android.text.InputType;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/** The show-password switch of the forced password change: on shows the password, off masks it. */
class ChangePswToggleListener implements TogglePswSwitch.setSwitchStateChange {
	private final ChangePswMandatoryFragment fragment;

	ChangePswToggleListener(ChangePswMandatoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean isOpend) {
		fragment.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| (isOpend ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		fragment.passwordEdit.setSelection(fragment.passwordEdit.getText().length());
	}
}
