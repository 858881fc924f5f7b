package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.interactor.FlightStatusView;

/**
 * View that shows the flight status a FlightStatusPresenter loads.
 */
public interface FlightListView extends FlightStatusView {
}
