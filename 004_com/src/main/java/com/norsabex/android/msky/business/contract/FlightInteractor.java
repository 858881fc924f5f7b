package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.interactor.HomeFragmentInteractor;

/**
 * Gives the categories (titles) of a home pager's pages.
 */
public interface FlightInteractor extends HomeFragmentInteractor {
}
