package com.norsabex.android.msky.app.module.fragment;

import android.text.InputType;
import android.widget.EditText;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * The show-password switch: on shows the password in clear, off hides it again.
 */
class PswSwitchStateListener implements TogglePswSwitch.setSwitchStateChange {
    private final EditText pswEdit;

    PswSwitchStateListener(InputPswFragment fragment) {
        this.pswEdit = fragment.pswEdit;
    }

    PswSwitchStateListener(ChangePswMandatoryFragment fragment) {
        this.pswEdit = fragment.pswInput;
    }

    @Override
    public void onChange(boolean isOpend) {
        if (isOpend) {
            pswEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            pswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }
}
