package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Card number row of FFCCardAddActivity: its input takes the focus and the keyboard opens. */
class CardNumLayoutClickListener implements View.OnClickListener {
    private final FFCCardAddActivity activity;

    CardNumLayoutClickListener(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cardNumEdit.requestFocus();
        FFCCardAddActivity.showSoftInput(activity.cardNumEdit,
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE), 0);
    }
}
