package com.norsabex.android.msky.app.module.skypeas;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Address box of SkypeasExchangeInfoConfirmActivity: the confirm button is enabled only while an
 * address is typed.
 */
class AddressTextWatcher implements TextWatcher {
    private final SkypeasExchangeInfoConfirmActivity activity;

    AddressTextWatcher(SkypeasExchangeInfoConfirmActivity activity) {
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
        activity.btnInfoConfirm.setEnabled(s.length() > 0);
    }
}
