package com.norsabex.android.msky.app.module.flightsubscribe;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tap on a search record of FlightSubCityFragment: its route ("code1-name1-code2-name2") becomes the
 * form's cities, the names shown in the current swap order.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightSubCityFragment fragment;

    CityItemClickListener(FlightSubCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] parts = fragment.recordValues.get(position).split("-");
        fragment.cityOneCode = parts[0];
        fragment.cityTwoCode = parts[2];
        if (fragment.exchangeCount % 2 == 1) {
            fragment.arrivalCityView.setText(parts[1].trim());
            fragment.leaveCityView.setText(parts[3].trim());
        } else {
            fragment.leaveCityView.setText(parts[1].trim());
            fragment.arrivalCityView.setText(parts[3].trim());
        }
    }
}
