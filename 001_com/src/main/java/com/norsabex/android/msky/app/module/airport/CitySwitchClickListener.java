package com.norsabex.android.msky.app.module.airport;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.SelectAllCityActivity;

/**
 * The title's switch: picks another airport city; the picker answers request 1000 with result 1
 * and the city under "city".
 */
class CitySwitchClickListener implements View.OnClickListener {
    private final AirportContainerActivity activity;

    CitySwitchClickListener(AirportContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, SelectAllCityActivity.class), 1000);
    }
}
