package com.norsabex.android.msky.app.module.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A number typed frees the get-code button (unless its count-down runs) and, with a code typed,
 * the next button; an empty number locks both.
 */
class ForgetPswPhoneTextWatcher implements TextWatcher {
    private final ForgetPswActivity activity;

    ForgetPswPhoneTextWatcher(ForgetPswActivity activity) {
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
        if (s.toString().trim().length() > 0) {
            activity.getCodeBtn.setEnabled(!activity.isSending);
            activity.nextBtn.setEnabled(activity.checktext.getText().length() > 0);
        } else {
            activity.getCodeBtn.setEnabled(false);
            activity.nextBtn.setEnabled(false);
        }
    }
}
