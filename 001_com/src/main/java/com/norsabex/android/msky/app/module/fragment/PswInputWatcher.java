package com.norsabex.android.msky.app.module.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsabex.android.msky.business.Tools;

/**
 * Confirm is freed only while the password passes the program's password rule (Tools.isCheckPwd).
 */
class PswInputWatcher implements TextWatcher {
    private final InputPswFragment fragment;

    PswInputWatcher(InputPswFragment fragment) {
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
        fragment.confirmButton.setEnabled(Tools.isCheckPwd(s.toString()));
    }
}
