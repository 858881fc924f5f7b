package com.norsabex.android.msky.app.module.carservice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The phone field of CarServiceChangeBindActivity: the change button is enabled while it holds text.
 */
class PhoneInputWatcher implements TextWatcher {
    private final CarServiceChangeBindActivity activity;

    PhoneInputWatcher(CarServiceChangeBindActivity activity) {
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
        activity.btnChangeBind.setEnabled(s.length() > 0);
    }
}
