package com.norsabex.android.msky.app.module.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/** One of AccountChangeInfoActivity's two paired fields: confirming is possible while both fields are filled in. */
class BothFilledWatcher implements TextWatcher {
    private final AccountChangeInfoActivity activity;
    private final EditText otherField;

    BothFilledWatcher(AccountChangeInfoActivity activity, EditText otherField) {
        this.activity = activity;
        this.otherField = otherField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.buttonEnabled = s.length() > 0 && !TextUtils.isEmpty(otherField.getText().toString());
        activity.confirmButton.setEnabled(activity.buttonEnabled);
    }
}
