package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

/**
 * Tap on the card number row of FFCAddCardActivity: its input takes the focus and the keyboard is asked for.
 */
class CardNoClickListener implements View.OnClickListener {
    private final FFCAddCardActivity activity;

    CardNoClickListener(FFCAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addCardNoEt.setFocusable(true);
        activity.addCardNoEt.requestFocus();
        activity.startCodeTimer();
    }
}
