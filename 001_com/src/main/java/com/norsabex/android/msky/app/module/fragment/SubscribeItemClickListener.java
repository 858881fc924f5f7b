package com.norsabex.android.msky.app.module.fragment;

import android.content.Intent;

import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.norsabex.android.msky.app.module.flightsubscribe.SubscribeContactInfoActivity;

import java.io.Serializable;

/**
 * A tapped row of FlightSubscribeListFragment: its flight number, date and airports are kept and the
 * subscription's contacts page opens for it ("list": the contacts told of the flight, "data": the
 * flight), as the flight detail page opens it.
 */
class SubscribeItemClickListener implements FlightSubscribeListFragment.SubscribeFlightSelectListener {
    private final FlightSubscribeListFragment fragment;

    SubscribeItemClickListener(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribeSelected(SubscribeFlightBean item) {
        fragment.flightNo = item.getFlightNo();
        fragment.deptDate = item.getDeptFlightDate();
        fragment.deptAirportCode = item.getDeptAirportCode();
        fragment.destAirportCode = item.getDestAirportCode();
        Intent intent = new Intent(fragment.getActivity(), SubscribeContactInfoActivity.class);
        intent.putExtra("list", (Serializable) item.getContactInfoList());
        intent.putExtra("data", item);
        fragment.startActivity(intent);
    }
}
