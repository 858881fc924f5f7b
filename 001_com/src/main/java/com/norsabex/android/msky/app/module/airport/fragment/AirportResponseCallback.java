package com.norsabex.android.msky.app.module.airport.fragment;

import android.view.View;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportHome;

/**
 * Answer of AirportBasicFragment's airport home request (1030003): the city's weather, traffic,
 * counts, notice and services are shown; errors are shown by OkHttpWrapper.
 */
class AirportResponseCallback implements OkRequestCallBack {
    private final AirportBasicFragment fragment;

    AirportResponseCallback(AirportBasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cAirportHome) || fragment.rootView5 == null) {
            return;
        }
        fragment.airportData = (S2cAirportHome) data;
        fragment.rootView5.findViewById(R.id.airport_home_top_ll).setVisibility(View.VISIBLE);
        fragment.refreshView();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
