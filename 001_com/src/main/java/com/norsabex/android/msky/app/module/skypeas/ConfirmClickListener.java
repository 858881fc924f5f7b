package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

/**
 * Click on the view that com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeInfoConfirmActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeInfoConfirmActivity target;

    ConfirmClickListener(com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeInfoConfirmActivity$$ViewBinder<?> binder, com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeInfoConfirmActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick();
    }
}
