package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

/**
 * Click on the view that SkypeasDelayGuessCardFragment$$ViewBinder binds to onClick: hands the click to the screen.
 */
class ButtonGuessClickListener implements View.OnClickListener {
    private final SkypeasDelayGuessCardFragment target;

    ButtonGuessClickListener(SkypeasDelayGuessCardFragment$$ViewBinder<?> binder, SkypeasDelayGuessCardFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick(v);
    }
}
