package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.skypeas.SkypeasPredictRecordActivity;

/** The title's record entry: opens the user's prediction records. */
class HomeRecordEntryClickListener implements View.OnClickListener {
    private final SkypeasPredictHomeActivity activity;

    HomeRecordEntryClickListener(SkypeasPredictHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SkypeasPredictRecordActivity.class));
    }
}
