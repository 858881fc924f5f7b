package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Password row of FFCCardAddActivity: its input takes the focus and the keyboard opens. */
class PasswordLayoutClickListener implements View.OnClickListener {
    private final FFCCardAddActivity activity;

    PasswordLayoutClickListener(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.requestFocus();
        FFCCardAddActivity.showSoftInput(activity.passwordEdit,
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE), 0);
    }
}
