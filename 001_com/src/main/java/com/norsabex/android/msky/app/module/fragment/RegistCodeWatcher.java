package com.norsabex.android.msky.app.module.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A code of at least 6 characters counts as complete: with a number typed, next is freed.
 */
class RegistCodeWatcher implements TextWatcher {
    private final InputPhoneNumFragment fragment;

    RegistCodeWatcher(InputPhoneNumFragment fragment) {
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
        if (s.length() >= 6) {
            fragment.verificationCodeEntered = true;
            if (fragment.phoneNumberEntered) {
                fragment.nextButton.setEnabled(true);
            }
        } else {
            fragment.verificationCodeEntered = false;
            fragment.nextButton.setEnabled(false);
        }
    }
}
