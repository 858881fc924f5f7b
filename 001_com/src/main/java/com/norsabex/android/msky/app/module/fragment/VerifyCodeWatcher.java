package com.norsabex.android.msky.app.module.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** A code of 6 or more characters frees the next button (while the number is valid); a shorter one locks it. */
class VerifyCodeWatcher implements TextWatcher {
    private final VerifyCodeFragment fragment;

    VerifyCodeWatcher(VerifyCodeFragment fragment) {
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
            fragment.nextEnabled = true;
            if (fragment.phoneValid) {
                fragment.nextButton.setEnabled(true);
            }
        } else {
            fragment.nextEnabled = false;
            fragment.nextButton.setEnabled(false);
        }
    }
}
