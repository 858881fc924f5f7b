package com.norsabex.android.msky.app.module.homepage.fragment;

import android.view.View;

import com.norsabex.android.msky.service.homepage.s2c.TripFlightInfo;

/** The trip card's top row (remaining days) of HomeCurTripFragment: opens the trip's travel assistant. */
class TripInfoClickListener implements View.OnClickListener {
    private final HomeCurTripFragment fragment;
    private final TripFlightInfo trip;

    TripInfoClickListener(HomeCurTripFragment fragment, TripFlightInfo trip) {
        this.fragment = fragment;
        this.trip = trip;
    }

    @Override
    public void onClick(View v) {
        fragment.openTravelAssistant(trip);
    }
}
