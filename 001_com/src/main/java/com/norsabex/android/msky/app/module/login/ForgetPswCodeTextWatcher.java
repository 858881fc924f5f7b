package com.norsabex.android.msky.app.module.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The next button is free while both a code and a number are typed (submit checks the code's length).
 */
class ForgetPswCodeTextWatcher implements TextWatcher {
    private final ForgetPswActivity activity;

    ForgetPswCodeTextWatcher(ForgetPswActivity activity) {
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
        activity.nextBtn.setEnabled(s.length() > 0
                && activity.phonetext.getText().toString().trim().length() > 0);
    }
}
