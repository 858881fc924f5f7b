package com.norsabex.android.msky.app.module.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Field oldPwdEt of ModifyPasswdActivity: the change button is enabled only while both fields hold text. */
class OldPwdTextWatcher implements TextWatcher {
    private final ModifyPasswdActivity activity;

    OldPwdTextWatcher(ModifyPasswdActivity activity) {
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
        activity.changePwdButton.setEnabled(!TextUtils.isEmpty(s)
                && !TextUtils.isEmpty(activity.newPwdEt.getText().toString()));
    }
}
