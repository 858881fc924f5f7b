package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

/**
 * Click on the view that com.norsabex.android.msky.app.module.carservice.CarServiceChangeBindActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class ChangeBindClickListener implements View.OnClickListener {
    private final com.norsabex.android.msky.app.module.carservice.CarServiceChangeBindActivity target;

    ChangeBindClickListener(com.norsabex.android.msky.app.module.carservice.CarServiceChangeBindActivity$$ViewBinder<?> binder, com.norsabex.android.msky.app.module.carservice.CarServiceChangeBindActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick();
    }
}
