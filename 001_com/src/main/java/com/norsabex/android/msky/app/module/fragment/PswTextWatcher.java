package com.norsabex.android.msky.app.module.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsabex.android.msky.business.Tools;

/**
 * The forced password change's input: "next" is free only while the new password passes the
 * program's password rule (Tools.isCheckPwd).
 */
class PswTextWatcher implements TextWatcher {
    private final ChangePswMandatoryFragment fragment;

    PswTextWatcher(ChangePswMandatoryFragment fragment) {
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
        fragment.nextButton.setEnabled(Tools.isCheckPwd(s.toString()));
    }
}
