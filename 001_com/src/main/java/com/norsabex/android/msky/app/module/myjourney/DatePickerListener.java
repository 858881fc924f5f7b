package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.DateSelectActivity;

/** The date text opens the date screen (request 1; its "date" comes back to onActivityResult). */
class DatePickerListener implements View.OnClickListener {
    private final AddTravelByFlightnumActivity activity;

    DatePickerListener(AddTravelByFlightnumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DateSelectActivity.class);
        intent.putExtra("date", activity.datePickerView.getText().toString());
        activity.startActivityForResult(intent, 1);
    }
}
