package com.norsabex.android.msky.app.module.cardbusiness;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** An 11-digit phone frees the code button and, with a code typed, "OK"; anything else locks both. */
class CardNoTextWatcher implements TextWatcher {
    private final FFHAddCardActivity activity;

    CardNoTextWatcher(FFHAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = activity.addCardNoEt.getText().toString().trim();
        String code = activity.addAuthcodeEt.getText().toString().trim();
        if (phone.length() == 11) {
            activity.getAuthcodeBt.setEnabled(true);
            activity.addOkBt.setEnabled(!TextUtils.isEmpty(code));
        } else {
            activity.getAuthcodeBt.setEnabled(false);
            activity.addOkBt.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
