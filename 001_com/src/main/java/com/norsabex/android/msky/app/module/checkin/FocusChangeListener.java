package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** An input of FFCCardAddActivity that gets the focus opens the keyboard. */
class FocusChangeListener implements View.OnFocusChangeListener {
    private final FFCCardAddActivity activity;

    FocusChangeListener(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            FFCCardAddActivity.showSoftInput(v, (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE), 0);
        }
    }
}
