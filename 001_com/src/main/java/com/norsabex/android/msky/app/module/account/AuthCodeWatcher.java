package com.norsabex.android.msky.app.module.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Submit is enabled only while both the code and the phone number are filled in.
 */
class AuthCodeWatcher implements TextWatcher {
    private final AuthenticationActivity activity;

    AuthCodeWatcher(AuthenticationActivity activity) {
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
        activity.submitBt.setEnabled(!TextUtils.isEmpty(s)
                && !TextUtils.isEmpty(activity.phoneTv.getText().toString()));
    }
}
