package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's record icon opens the skypeas history details.
 */
class DetailRightClickListener implements View.OnClickListener {
    private final SkypeasDetailsActivity activity;

    DetailRightClickListener(SkypeasDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SkypeasHistoryDetailsActivity.class);
        activity.startActivity(intent);
    }
}
