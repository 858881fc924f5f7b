package com.norsabex.android.msky.app.module.homepage.fragment;

import android.text.TextUtils;
import android.view.View;

/** Search button of HomeFlightCityFragment: both cities must be set and differ, then the route is searched for the chosen date. */
class SearchClickListener implements View.OnClickListener {
    private final HomeFlightCityFragment fragment;

    SearchClickListener(HomeFlightCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String leave = fragment.leaveCityView.getText().toString();
        String arrival = fragment.arrivalCityView.getText().toString();
        if (TextUtils.isEmpty(leave) || TextUtils.isEmpty(arrival)) {
            fragment.showParamNotNullDialog();
        } else if (leave.equals(arrival)) {
            fragment.showSameCityDialog();
        } else {
            fragment.searchFlight(fragment.departureCode, fragment.arrivalCode, fragment.selectedDate);
        }
    }
}
