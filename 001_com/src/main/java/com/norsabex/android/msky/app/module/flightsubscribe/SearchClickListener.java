package com.norsabex.android.msky.app.module.flightsubscribe;

import android.text.TextUtils;
import android.view.View;

/**
 * Search button of FlightSubCityFragment: both cities must be set and differ; then the chosen day
 * (kept as yyyyMMdd) becomes the travel date handed to the result page (yyyy-MM-dd) and the route
 * is searched.
 */
class SearchClickListener implements View.OnClickListener {
    private final FlightSubCityFragment fragment;

    SearchClickListener(FlightSubCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String leave = fragment.leaveCityView.getText().toString();
        String arrival = fragment.arrivalCityView.getText().toString();
        if (TextUtils.isEmpty(leave) || TextUtils.isEmpty(arrival)) {
            fragment.showParamNullDialog();
        } else if (leave.equals(arrival)) {
            fragment.showSameCityDialog();
        } else {
            String day = fragment.dateStr;
            fragment.travelDate = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
            fragment.searchFlight(fragment.cityOneCode, fragment.cityTwoCode, day);
        }
    }
}
