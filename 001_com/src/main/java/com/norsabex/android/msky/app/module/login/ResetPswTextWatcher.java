package com.norsabex.android.msky.app.module.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsabex.android.msky.business.Tools;

/**
 * Confirm is free only while the new password passes the program's password rule (Tools.isCheckPwd).
 */
class ResetPswTextWatcher implements TextWatcher {
    private final ResetPswActivity activity;

    ResetPswTextWatcher(ResetPswActivity activity) {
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
        activity.confirmButton.setEnabled(Tools.isCheckPwd(s.toString()));
    }
}
