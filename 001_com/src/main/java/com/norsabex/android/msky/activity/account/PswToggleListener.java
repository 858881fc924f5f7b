package com.norsabex.android.msky.activity.account;

import android.text.InputType;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/** The show-password switch: on shows the new password in clear, off hides it again. */
class PswToggleListener implements TogglePswSwitch.setSwitchStateChange {
	private final ResetPswActivity activity;

	PswToggleListener(ResetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isOpend) {
		activity.pswVisible = isOpend;
		if (isOpend) {
			activity.pswInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.pswInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		activity.pswInput.setSelection(activity.pswInput.getText().length());
	}
}
