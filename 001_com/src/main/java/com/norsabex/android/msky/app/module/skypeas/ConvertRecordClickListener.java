package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's "兑换记录" opens the exchange records.
 */
class ConvertRecordClickListener implements View.OnClickListener {
    private final SkypeasConvertCenterActivity activity;

    ConvertRecordClickListener(SkypeasConvertCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SkypeasExchangeListActivity.class);
        activity.startActivity(intent);
    }
}
