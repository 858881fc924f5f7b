package com.norsabex.android.msky.activity.fragment;

import android.text.InputType;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * The show-password switch: on shows both password fields as plain text, off masks them again.
 */
class InputPswToggleListener implements TogglePswSwitch.setSwitchStateChange {

	private final InputPswFragment fragment;

	InputPswToggleListener(InputPswFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean isOpend) {
		int type = InputType.TYPE_CLASS_TEXT
				| (isOpend ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
		fragment.passwordEdit.setInputType(type);
		fragment.confirmEdit.setInputType(type);
		fragment.passwordEdit.setSelection(fragment.passwordEdit.getText().length());
	}
}
