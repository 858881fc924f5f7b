package com.norsabex.android.msky.app.module.login;

import android.view.View;

/**
 * Click on the view that ForgetPswActivity$$ViewBinder binds to jumpToSelectNation: hands the click to the screen.
 */
class NationSelectListener implements View.OnClickListener {
    private final ForgetPswActivity target;

    NationSelectListener(ForgetPswActivity$$ViewBinder<?> binder, ForgetPswActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.jumpToSelectNation();
    }
}
