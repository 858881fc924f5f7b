package com.norsabex.android.msky.app.flight;

import android.content.Intent;

import com.braranor.android.lib.common.s2c.SubscribeFlightBean;

import java.io.Serializable;

/**
 * A tapped row of FlightSubscribeListFragment: its flight number, date and airports are kept and the
 * subscription's contacts page opens for it ("list": the contacts told of the flight, "data": the
 * flight), as the flight detail page opens it.
 */
class SubscribeItemSelectListener implements FlightSubscribeListFragment.OnItemSelectListener {
    private final FlightSubscribeListFragment fragment;

    SubscribeItemSelectListener(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(SubscribeFlightBean item) {
        fragment.flightNo = item.getFlightNo();
        fragment.flightDate = item.getDeptFlightDate();
        fragment.deptCode = item.getDeptAirportCode();
        fragment.destCode = item.getDestAirportCode();
        Intent intent = new Intent(fragment.getActivity(), SubscribeContactInfoActivity.class);
        intent.putExtra("list", (Serializable) item.getContactInfoList());
        intent.putExtra("data", item);
        fragment.startActivity(intent);
    }
}
