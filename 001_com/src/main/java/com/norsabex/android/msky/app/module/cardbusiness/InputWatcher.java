package com.norsabex.android.msky.app.module.cardbusiness;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Card number, password and code inputs of FFCAddCardActivity: each change decides anew whether
 * "OK" is free.
 */
class InputWatcher implements TextWatcher {
    private final FFCAddCardActivity activity;

    InputWatcher(FFCAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateOkButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
