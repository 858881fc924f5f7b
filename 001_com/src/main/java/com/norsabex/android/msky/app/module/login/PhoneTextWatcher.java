package com.norsabex.android.msky.app.module.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A number typed frees the get-code button (unless a count-down runs) and, with a full code, the
 * done button; an empty number locks both.
 */
class PhoneTextWatcher implements TextWatcher {
    private final ThirdAccountBindActivity activity;

    PhoneTextWatcher(ThirdAccountBindActivity activity) {
        this.activity = activity;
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
            if (activity.isReady) {
                activity.getVerificationCodeBtn.setEnabled(true);
            }
            activity.nextBtn.setEnabled(activity.verificationCodeEt.getText().length() >= 6);
        } else {
            activity.getVerificationCodeBtn.setEnabled(false);
            activity.nextBtn.setEnabled(false);
        }
    }
}
