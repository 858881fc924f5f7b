package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Verification code row of FFCCardAddActivity: its input takes the focus and the keyboard opens. */
class VericodeLayoutClickListener implements View.OnClickListener {
    private final FFCCardAddActivity activity;

    VericodeLayoutClickListener(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vericodeEdit.requestFocus();
        FFCCardAddActivity.showSoftInput(activity.vericodeEdit,
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE), 0);
    }
}
