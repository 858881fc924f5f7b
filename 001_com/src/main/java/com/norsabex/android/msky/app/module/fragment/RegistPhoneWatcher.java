package com.norsabex.android.msky.app.module.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A number typed frees the get-code button (unless a count-down runs) and, with a full code, the
 * next button; an empty number locks both.
 */
class RegistPhoneWatcher implements TextWatcher {
    private final InputPhoneNumFragment fragment;

    RegistPhoneWatcher(InputPhoneNumFragment fragment) {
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
        if (!TextUtils.isEmpty(s.toString().trim())) {
            if (fragment.ready) {
                fragment.verificationCodeButton.setEnabled(true);
            }
            fragment.phoneNumberEntered = true;
            if (fragment.verificationCodeEntered) {
                fragment.nextButton.setEnabled(true);
            }
        } else {
            fragment.verificationCodeButton.setEnabled(false);
            fragment.nextButton.setEnabled(false);
            fragment.phoneNumberEntered = false;
        }
    }
}
