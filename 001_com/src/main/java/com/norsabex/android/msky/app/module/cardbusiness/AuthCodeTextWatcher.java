package com.norsabex.android.msky.app.module.cardbusiness;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** "OK" is free while both a code and a phone are typed. */
class AuthCodeTextWatcher implements TextWatcher {
    private final FFHAddCardActivity activity;

    AuthCodeTextWatcher(FFHAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.addOkBt.setEnabled(!TextUtils.isEmpty(activity.addAuthcodeEt.getText().toString().trim())
                && !TextUtils.isEmpty(activity.addCardNoEt.getText().toString().trim()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
