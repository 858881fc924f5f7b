package com.norsabex.android.msky.business.presenter;

/**
 * Presenter of a tabbed screen: loadData builds the tabs and hands them to its AirportDataListener.
 */
public interface FlightStatusPresenter {

	void loadData();
}
