package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

/**
 * Click on the view that com.norsabex.android.msky.app.module.carservice.CarServiceBalanceActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class ChargeLayoutClickListener implements View.OnClickListener {
    private final com.norsabex.android.msky.app.module.carservice.CarServiceBalanceActivity target;

    ChargeLayoutClickListener(com.norsabex.android.msky.app.module.carservice.CarServiceBalanceActivity$$ViewBinder<?> binder, com.norsabex.android.msky.app.module.carservice.CarServiceBalanceActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick(v);
    }
}
