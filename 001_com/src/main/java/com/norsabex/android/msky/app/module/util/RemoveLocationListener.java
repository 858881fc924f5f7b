package com.norsabex.android.msky.app.module.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** "删除位置" (opened from a post): goes back with no place, so the post drops its location. */
class RemoveLocationListener implements View.OnClickListener {
    private final AdressSearchActivity activity;

    RemoveLocationListener(AdressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
