package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

/**
 * Click on the submit button that CarServiceDriverCommentActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class SubmitClickListener implements View.OnClickListener {
    private final CarServiceDriverCommentActivity target;

    SubmitClickListener(CarServiceDriverCommentActivity$$ViewBinder<?> binder, CarServiceDriverCommentActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick();
    }
}
