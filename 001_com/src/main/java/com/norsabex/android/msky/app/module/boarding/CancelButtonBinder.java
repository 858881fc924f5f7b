package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

/**
 * Click on the view that OptimizationSeatOrderDetailActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class CancelButtonBinder implements View.OnClickListener {
    private final OptimizationSeatOrderDetailActivity target;

    CancelButtonBinder(OptimizationSeatOrderDetailActivity$$ViewBinder<?> binder, OptimizationSeatOrderDetailActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick();
    }
}
