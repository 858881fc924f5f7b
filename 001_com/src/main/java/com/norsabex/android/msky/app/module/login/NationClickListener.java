package com.norsabex.android.msky.app.module.login;

import android.view.View;

/**
 * Click on the view that ThirdAccountBindActivity$$ViewBinder binds to jumpToValidataPhone: hands the click to the screen.
 */
class NationClickListener implements View.OnClickListener {
    private final ThirdAccountBindActivity target;

    NationClickListener(ThirdAccountBindActivity$$ViewBinder<?> binder, ThirdAccountBindActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.jumpToValidataPhone();
    }
}
