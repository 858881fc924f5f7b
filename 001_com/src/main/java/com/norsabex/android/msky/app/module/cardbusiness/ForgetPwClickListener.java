package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

/**
 * Click on the view that FFCAddCardActivity$$ViewBinder binds to onViewClicked: hands the click to the screen.
 */
class ForgetPwClickListener implements View.OnClickListener {
    private final FFCAddCardActivity target;

    ForgetPwClickListener(FFCAddCardActivity$$ViewBinder<?> binder, FFCAddCardActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked(v);
    }
}
