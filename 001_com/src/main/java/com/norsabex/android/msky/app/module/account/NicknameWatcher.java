package com.norsabex.android.msky.app.module.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The nickname field of AccountChangeInfoActivity: a shown underscore tip (tag 1) or length tip
 * (tag 2) goes away once the nickname no longer breaks that rule.
 */
class NicknameWatcher implements TextWatcher {
    private final AccountChangeInfoActivity activity;

    NicknameWatcher(AccountChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String nickname = activity.nameEdit.getText().toString();
        if (activity.tipsText.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!nickname.contains("_") && Integer.valueOf(1).equals(activity.tipsText.getTag())) {
            activity.tipsText.setVisibility(View.GONE);
            activity.tipsText.setTag(0);
        } else if (activity.isNicknameLengthValid(nickname) && Integer.valueOf(2).equals(activity.tipsText.getTag())) {
            activity.tipsText.setVisibility(View.GONE);
            activity.tipsText.setTag(0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
