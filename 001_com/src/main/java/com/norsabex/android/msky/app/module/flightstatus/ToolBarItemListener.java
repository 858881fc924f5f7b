package com.norsabex.android.msky.app.module.flightstatus;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.view.ToolBardetail;

/**
 * The flight details' tool bar (reported by icon): the departure airport, the route map, the
 * plane, the skypeas prediction, and more (alternate flights, the airline).
 */
class ToolBarItemListener implements ToolBardetail.OnItemClickListener {
    private final FlightDetailActivityNew activity;

    ToolBarItemListener(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int resource) {
        if (resource == R.drawable.flight_detail_airportinfo_selected) {
            if (activity.flightStatus != null) {
                activity.openAirport(activity.flightStatus.getDeptCityCode());
            }
        } else if (resource == R.drawable.flight_detail_flymap_selector) {
            activity.requestFlightRoute();
        } else if (resource == R.drawable.flight_detail_planeinfo_selected) {
            activity.openPlaneInfo();
        } else if (resource == R.drawable.flight_detail_skypeaspredict_selected) {
            activity.openSkypeasPredict();
        } else if (resource == R.drawable.flight_detail_moreinfo_selected) {
            activity.showShareOptions();
        }
    }
}
