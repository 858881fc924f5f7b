package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

/**
 * Click on the view that FFHOrderDetailActivity$$ViewBinder binds to onViewClicked: hands the click to the screen.
 */
class TellButtonClickListener implements View.OnClickListener {
    private final FFHOrderDetailActivity target;

    TellButtonClickListener(FFHOrderDetailActivity$$ViewBinder<?> binder, FFHOrderDetailActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked();
    }
}
