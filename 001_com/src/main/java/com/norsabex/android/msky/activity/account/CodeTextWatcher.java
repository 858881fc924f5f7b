package com.norsabex.android.msky.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Code typed: "确认修改" is enabled once a code was asked for and one is filled in.
 */
class CodeTextWatcher implements TextWatcher {

    private final ModifyMobileActivity activity;

    CodeTextWatcher(ModifyMobileActivity activity) {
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
        activity.submitButton.setEnabled(activity.codeRequested && s.toString().trim().length() > 0);
    }
}
