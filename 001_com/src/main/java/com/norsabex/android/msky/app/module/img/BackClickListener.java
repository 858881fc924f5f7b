package com.norsabex.android.msky.app.module.img;

import android.view.View;

/** The back arrow closes MultifyPicActivity. */
class BackClickListener implements View.OnClickListener {
    private final MultifyPicActivity activity;

    BackClickListener(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
