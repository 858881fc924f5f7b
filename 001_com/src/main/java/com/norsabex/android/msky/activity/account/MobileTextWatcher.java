package com.norsabex.android.msky.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsabex.android.msky.util.CommonUtil;

/**
 * New number typed: the code button is enabled for a valid number (not during its countdown).
 */
class MobileTextWatcher implements TextWatcher {

    private final ModifyMobileActivity activity;

    MobileTextWatcher(ModifyMobileActivity activity) {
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
        if (!activity.countingDown) {
            activity.getCodeButton.setEnabled(CommonUtil.isMobile(s.toString().trim()));
        }
    }
}
