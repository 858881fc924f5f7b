package com.norsabex.android.msky.app.module.homepage.fragment;

import android.view.View;
import android.widget.AdapterView;

/** Tap on a search record of HomeFlightCityFragment: its two cities ("depCode-depName-arrCode-arrName") become the route, shown in the current swap order. */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeFlightCityFragment fragment;

    RecordItemClickListener(HomeFlightCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] parts = fragment.recordCodes.get(position).split("-");
        fragment.departureCode = parts[0];
        fragment.arrivalCode = parts[2];
        if (fragment.exchangeCount % 2 == 1) {
            fragment.arrivalCityView.setText(parts[1].trim());
            fragment.leaveCityView.setText(parts[3].trim());
        } else {
            fragment.leaveCityView.setText(parts[1].trim());
            fragment.arrivalCityView.setText(parts[3].trim());
        }
    }
}
