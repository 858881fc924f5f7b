package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Run on its own thread each time an input row of FFCAddCardActivity is tapped: asks for the soft
 * keyboard (flag 0) through FFCAddCardActivity.showKeyboard.
 */
class CodeTimerRunnable implements Runnable {
    private final FFCAddCardActivity activity;

    CodeTimerRunnable(FFCAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            FFCAddCardActivity.showKeyboard(activity.addCardNoEt, imm, 0);
        }
    }
}
