package com.norsabex.android.msky.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Account editor, the log-in name field: "确认" is enabled while both the log-in name and the password are filled in.
 */
class LoginNameWatcher implements TextWatcher {

    private final AccountChangeInfoActivity activity;
    private final EditText otherField;

    LoginNameWatcher(AccountChangeInfoActivity activity, EditText otherField) {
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
        activity.hasPendingChange = s.toString().trim().length() > 0 && otherField.getText().toString().trim().length() > 0;
        activity.confirmButton.setEnabled(activity.hasPendingChange);
    }
}
