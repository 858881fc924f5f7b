package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

/**
 * Click on the view that SkypeasGiftDetailsNewActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class GiftExchangeClickListener implements View.OnClickListener {
    private final SkypeasGiftDetailsNewActivity target;

    GiftExchangeClickListener(SkypeasGiftDetailsNewActivity$$ViewBinder<?> binder, SkypeasGiftDetailsNewActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick();
    }
}
