package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's "竞猜记录" of SkypeasDelayGuessActivity: opens the guess records.
 */
class RecordsClickListener implements View.OnClickListener {
    private final SkypeasDelayGuessActivity activity;

    RecordsClickListener(SkypeasDelayGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SkypeasGuessRecordActivity.class));
    }
}
