package com.norsabex.android.msky.app.module.login;

import android.text.InputType;

import com.norsabex.android.msky.app.common.view.TogglePswSwitch;

/**
 * The show-password switch: on shows the new password in clear, off hides it again.
 */
class ResetPswSwitchListener implements TogglePswSwitch.OnSwitchStateChangeListener {
    private final ResetPswActivity activity;

    ResetPswSwitchListener(ResetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isChecked) {
        activity.pswVisible = isChecked;
        if (isChecked) {
            activity.newPswEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            activity.newPswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        activity.newPswEdit.setSelection(activity.newPswEdit.getText().length());
    }
}
