package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.interactor.CommonPresenterParams;

/**
 * Presenter of a flight-status query: initialized(flightNo, flightDate, deptCode, destCode) starts it.
 */
public interface FlightStatusPresenter extends CommonPresenterParams {
}
