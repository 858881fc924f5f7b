package com.norsabex.android.msky.app.module.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A code of at least 6 characters frees the confirm button while a number is typed.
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
        activity.nextBtn.setEnabled(s.length() >= 6 && activity.phoneChanged);
    }
}
