package com.norsabex.android.msky.app.module.account;

import android.text.Editable;
import android.text.TextWatcher;

/** Each keystroke in the own-reason field updates the next button (and reason 9's text). */
class ReasonsTextWatcher implements TextWatcher {
    private final LogoutAccountReasonsActivity activity;

    ReasonsTextWatcher(LogoutAccountReasonsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
