package com.norsabex.android.msky.app.module.checkin;

import android.content.Intent;
import android.view.View;

/**
 * Airline row of FFCCardAddActivity: the airline list opens for adding a card (level 1); the chosen
 * airline comes back with request 1 as "code", "name" and "ifneed".
 */
class AirlineLayoutClickListener implements View.OnClickListener {
    private final FFCCardAddActivity activity;

    AirlineLayoutClickListener(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FFCAirlineListActivity.class);
        intent.putExtra("level", 1);
        intent.putExtra("add", true);
        activity.startActivityForResult(intent, 1);
    }
}
