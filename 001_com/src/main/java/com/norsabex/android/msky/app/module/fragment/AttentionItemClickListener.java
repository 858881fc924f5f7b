package com.norsabex.android.msky.app.module.fragment;

import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;

/**
 * A tapped row of FlightAttentionListFragment: its flight number, date and airports are kept (the
 * status answer is matched against them) and the flight's status is asked for.
 */
class AttentionItemClickListener implements FlightAttentionListFragment.AttentionFlightSelectListener {
    private final FlightAttentionListFragment fragment;

    AttentionItemClickListener(FlightAttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFlightSelected(AttentionFlightBean item) {
        fragment.flightNo = item.getFlightNo();
        fragment.deptDate = item.getDeptFlightDate();
        fragment.deptAirportCode = item.getDeptAirportCode();
        fragment.destAirportCode = item.getDestAirportCode();
        fragment.queryFlightStatus();
    }
}
