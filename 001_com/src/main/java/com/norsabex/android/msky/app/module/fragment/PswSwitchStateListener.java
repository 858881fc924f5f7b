package com.norsabex.android.msky.app.module.fragment;

import android.text.InputType;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * The show-password switch: on shows the password in clear, off hides it again.
 */
class PswSwitchStateListener implements TogglePswSwitch.setSwitchStateChange {
    private final InputPswFragment fragment;

    PswSwitchStateListener(InputPswFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean isOpend) {
        if (isOpend) {
            fragment.pswEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            fragment.pswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }
}
