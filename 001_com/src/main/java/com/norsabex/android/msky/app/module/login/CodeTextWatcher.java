package com.norsabex.android.msky.app.module.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A code of at least 6 characters counts as complete: with a number typed, done is freed.
 */
class CodeTextWatcher implements TextWatcher {
    private final ThirdAccountBindActivity activity;

    CodeTextWatcher(ThirdAccountBindActivity activity) {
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
        activity.nextBtn.setEnabled(s.length() >= 6
                && !TextUtils.isEmpty(activity.phoneNumberEt.getText().toString().trim()));
    }
}
