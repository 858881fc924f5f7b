package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's done key in CarServiceBalanceActivity's amount field: the cursor is hidden again
 * (as before the field was tapped) and the keyboard closes; the typed amount stays.
 */
class ChargeEditorActionListener implements TextView.OnEditorActionListener {
    private final CarServiceBalanceActivity activity;

    ChargeEditorActionListener(CarServiceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.etChargeValue.setCursorVisible(false);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return false;
    }
}
