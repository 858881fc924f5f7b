package com.norsabex.android.msky.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The account field of the bind screen: remembered as filled in or not; "完成" is enabled while both are filled in.
 */
class BindAccountWatcher implements TextWatcher {

    private final ThirdAccountBindActivity activity;

    BindAccountWatcher(ThirdAccountBindActivity activity) {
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
        activity.accountValid = s.toString().trim().length() > 0;
        activity.completeButton.setEnabled(activity.accountValid && activity.pwdValid);
    }
}
