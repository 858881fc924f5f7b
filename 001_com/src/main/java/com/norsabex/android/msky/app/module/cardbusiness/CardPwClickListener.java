package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

/**
 * Tap on the password row of FFCAddCardActivity: its input takes the focus and the keyboard is asked for.
 */
class CardPwClickListener implements View.OnClickListener {
    private final FFCAddCardActivity activity;

    CardPwClickListener(FFCAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addCardPwEt.setFocusable(true);
        activity.addCardPwEt.requestFocus();
        activity.startCodeTimer();
    }
}
