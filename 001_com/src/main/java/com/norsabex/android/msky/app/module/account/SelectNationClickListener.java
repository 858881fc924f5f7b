package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Click on the view that ModifyMobileActivity$$ViewBinder binds to jumpToSelectNation: hands the click to the screen.
 */
class SelectNationClickListener implements View.OnClickListener {
    private final ModifyMobileActivity target;

    SelectNationClickListener(ModifyMobileActivity$$ViewBinder<?> binder, ModifyMobileActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.jumpToSelectNation();
    }
}
