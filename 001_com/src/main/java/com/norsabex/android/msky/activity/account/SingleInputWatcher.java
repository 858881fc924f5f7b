package com.norsabex.android.msky.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The one field of the editor (nickname, Chinese name, exchange code): "确认" is enabled while the text is
 * filled in and differs from the value the screen opened with.
 */
class SingleInputWatcher implements TextWatcher {

    private final AccountChangeInfoActivity activity;
    private final String original;

    SingleInputWatcher(AccountChangeInfoActivity activity, String original) {
        this.activity = activity;
        this.original = original == null ? "" : original;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        activity.hasPendingChange = text.length() > 0 && !text.equals(original);
        activity.confirmButton.setEnabled(activity.hasPendingChange);
    }
}
