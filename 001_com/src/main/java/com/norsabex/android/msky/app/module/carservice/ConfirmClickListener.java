package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

/**
 * Click on the view that CarOrderConfirmFreeActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final CarOrderConfirmFreeActivity target;

    ConfirmClickListener(CarOrderConfirmFreeActivity$$ViewBinder<?> binder, CarOrderConfirmFreeActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick();
    }
}
