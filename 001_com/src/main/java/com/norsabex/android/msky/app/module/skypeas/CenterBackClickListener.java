package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

/** The back arrow of SkypeasCenterActivity's title bar closes the center. */
class CenterBackClickListener implements View.OnClickListener {
    private final SkypeasCenterActivity activity;

    CenterBackClickListener(SkypeasCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
