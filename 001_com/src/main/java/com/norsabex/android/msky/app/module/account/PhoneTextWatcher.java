package com.norsabex.android.msky.app.module.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A new number typed frees the get-code button and, with a full code, the confirm button; an empty
 * number locks both.
 */
class PhoneTextWatcher implements TextWatcher {
    private final ModifyMobileActivity activity;

    PhoneTextWatcher(ModifyMobileActivity activity) {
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
        activity.phoneChanged = !TextUtils.isEmpty(s);
        if (activity.phoneChanged) {
            activity.getCodeBtn.setEnabled(true);
            activity.nextBtn.setEnabled(activity.verificationCodeEt.getText().length() >= 6);
        } else {
            activity.getCodeBtn.setEnabled(false);
            activity.nextBtn.setEnabled(false);
        }
    }
}
