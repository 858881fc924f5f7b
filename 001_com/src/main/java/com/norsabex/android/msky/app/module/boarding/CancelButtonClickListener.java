package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

/**
 * Click on the view that SingleSelectorActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class CancelButtonClickListener implements View.OnClickListener {
    private final SingleSelectorActivity target;

    CancelButtonClickListener(SingleSelectorActivity$$ViewBinder<?> binder, SingleSelectorActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick(v);
    }
}
