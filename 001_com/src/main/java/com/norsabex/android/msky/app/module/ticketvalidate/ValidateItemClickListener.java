package com.norsabex.android.msky.app.module.ticketvalidate;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the check services list opens its service (ValidateServiceActivity.startSelectedActivity).
 */
class ValidateItemClickListener implements AdapterView.OnItemClickListener {
    private final ValidateServiceActivity activity;

    ValidateItemClickListener(ValidateServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startSelectedActivity(position);
    }
}
